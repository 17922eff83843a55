package app.util;

/**
 * Hash and text helpers of the navigation args and directions classes.
 */
public final class ArgsHashUtil {
    private ArgsHashUtil() {
    }

    /** Folds one string into a running hash: (hash + value.hashCode()) * multiplier. */
    public static int combine(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int accumulateHash(int hash, int multiplier, String value) {
        return combine(hash, multiplier, value);
    }

    /** The given parts joined in order. */
    public static String concat(String... parts) {
        return startBuilder(parts).toString();
    }

    /** A builder holding the given parts in order. */
    public static StringBuilder startBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
