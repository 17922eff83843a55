/*
 * Builds, once at class initialization, a fixed nine-slot table read through ordinalMap: each slot
 * index 0–8 gets a distinct case number 1–9.
 */
package app.prefs;

/** Maps the ordinals of a nine-entry enum to switch case numbers. */
public abstract class SwitchMappings {
    public static final int[] ordinalMap;

    static {
        int[] mapping = new int[9];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinal 6 takes case 3, which pushes ordinals 2 through 5 to cases 4 through 7;
            // ordinals 0, 1, 7 and 8 map to ordinal plus one.
            mapping[6] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[4] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[5] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        ordinalMap = mapping;
    }
}
