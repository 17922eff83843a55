package datetime;

import java.time.format.DateTimeFormatter;

/** Shared display formats. */
public final class DateTimeDisplayFormats {
    /** Day of week with the full date, e.g. "Tuesday, 5 March 2024". */
    public static final DateTimeFormatter DETAIL_FORMATTER = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy");

    private DateTimeDisplayFormats() {
    }
}
