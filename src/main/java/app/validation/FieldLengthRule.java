package app.validation;

import kotlin.ranges.IntRange;
import kotlinx.datetime.internal.format.parser.AssignableField;

import kotlin.jvm.internal.Intrinsics;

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
     * Only a fixed length is range-checked: it must be at least 1 and at most allowed.getLast(), else
     * IllegalArgumentException. Unequal bounds give a null length, which skips the check.
     */
    public FieldLengthRule(Integer minLength, Integer maxLength, AssignableField setter, String name, boolean flag) {
        this(fixedLength(minLength, maxLength, setter, name), name);
        Integer length = this.length;
        if (length != null) {
            IntRange allowed = new IntRange(1, 9);
            int intValue = length;
            if (1 > intValue || intValue > allowed.getLast()) {
                String message = "Invalid length for field " + name + ": " + length;
                throw new IllegalArgumentException(message.toString());
            }
        }
    }

    // The length is only fixed when both bounds agree.
    private static Integer fixedLength(Integer minLength, Integer maxLength, AssignableField setter, String name) {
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
