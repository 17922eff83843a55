package app.prefs;

import kotlin.jvm.functions.Function1;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Formats one preference entry as an indented "name = value" line. */
public final class PreferenceEntryFormatter extends Lambda implements Function1 {

    /**
     * Shared instance built with an arity of 1, matching the single entry argument that invoke takes.
     */
    public static final PreferenceEntryFormatter instance = new PreferenceEntryFormatter(1);

    public PreferenceEntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object entry) {
        String valueAsString;
        Map.Entry<PreferenceKey, Object> preference = (Map.Entry<PreferenceKey, Object>) entry;
        Intrinsics.checkNotNullParameter(preference, "entry");
        Object value = preference.getValue();
        if (value instanceof byte[]) {
            // Byte arrays are printed element by element instead of by identity.
            byte[] byteArray = (byte[]) value;
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            int i = 0;
            // The counter puts a separator before every element except the first, so {1, -2}
            // prints "[1, -2]" and an empty array prints "[]".
            for (byte element : byteArray) {
                i++;
                if (i > 1) {
                    sb.append(", ");
                }
                sb.append(String.valueOf(element));
            }
            sb.append("]");
            valueAsString = sb.toString();
        } else {
            // A null value prints as "null".
            valueAsString = String.valueOf(value);
        }
        StringBuilder line = new StringBuilder();
        // Two leading spaces indent each entry line.
        line.append("  ");
        line.append(preference.getKey().name);
        line.append(" = ");
        line.append(valueAsString);
        return line.toString();
    }
}
