package app.navigation;

import kotlinx.datetime.Instant;

/**
 * Room type converter for the note times: kotlinx Instant to and from epoch milliseconds.
 */
public final class TimestampConverter {
    private TimestampConverter() {
    }

    public static Instant fromTimestamp(Long value) {
        if (value == null) {
            return null;
        }
        return Instant.Companion.fromEpochMilliseconds(value.longValue());
    }

    public static Long fromInstant(Instant instant) {
        if (instant == null) {
            return null;
        }
        return Long.valueOf(instant.toEpochMilliseconds());
    }
}
