package app.validation;

import g9.r_2;

import k8.Intrinsics;

public final class FieldLengthRule {
    public final Integer length;
    public final String name;

    public FieldLengthRule(Integer length, String name) {
        this.length = length;
        this.name = name;
    }

    /**
     * For example, "ab" gives length 2 and name "the predefined string ab"; a null string throws.
     */
    public FieldLengthRule(String predefinedString) {
        this(Integer.valueOf(predefinedString.length()), "the predefined string ".concat(predefinedString));
    }

    /**
     * Only a fixed length is range-checked: it must be at least 1 and at most allowed.p, else
     * IllegalArgumentException. Unequal bounds give a null length, which skips the check.
     */
    public FieldLengthRule(Integer minLength, Integer maxLength, r_2 setter, String name, boolean flag) {
        this(fixedLength(minLength, maxLength, setter, name), name);
        Integer length = this.length;
        if (length != null) {
            o8.a_2 allowed = new o8.c_2(1, 9, 1);
            int intValue = length;
            if (1 > intValue || intValue > allowed.p) {
                String message = "Invalid length for field " + name + ": " + length;
                throw new IllegalArgumentException(message.toString());
            }
        }
    }

    // The length is only fixed when both bounds agree.
    private static Integer fixedLength(Integer minLength, Integer maxLength, r_2 setter, String name) {
        // setter and name must be non-null even though only the bounds decide the result; a null
        // minLength throws NullPointerException.
        Intrinsics.checkNotNullParameter(setter, "setter");
        Intrinsics.checkNotNullParameter(name, "name");
        if (!minLength.equals(maxLength)) {
            return null;
        }
        return minLength;
    }
}
