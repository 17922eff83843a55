package datetime;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.TimeZone;

/**
 * Formats note and reminder times for display relative to a fixed "today": Today, Yesterday and
 * Tomorrow by name, other days of this year as "5 Mar", other years as "5 Mar 23"; times in 24-hour
 * or 12-hour form.
 */
public final class DateTimeDisplayFormatter {
    private static final DateTimeFormatter SAME_YEAR = DateTimeFormatter.ofPattern("d MMM");
    private static final DateTimeFormatter OTHER_YEAR = DateTimeFormatter.ofPattern("d MMM yy");
    private static final DateTimeFormatter TIME_24 = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter TIME_12 = DateTimeFormatter.ofPattern("h:mm a");

    public final LocalDate today;
    public final java.time.ZoneId zone;
    public final boolean is24HourFormat;

    public DateTimeDisplayFormatter(kotlinx.datetime.LocalDate today, TimeZone zone, boolean is24HourFormat) {
        this.today = ConvertersKt.toJavaLocalDate(today);
        this.zone = ConvertersKt.toJavaZoneId(zone);
        this.is24HourFormat = is24HourFormat;
    }

    public final String formatDate(kotlinx.datetime.LocalDateTime dateTime) {
        return formatDate(ConvertersKt.toJavaLocalDateTime(dateTime).toLocalDate());
    }

    public final String formatTime(kotlinx.datetime.LocalDateTime dateTime) {
        return (is24HourFormat ? TIME_24 : TIME_12).format(ConvertersKt.toJavaLocalDateTime(dateTime));
    }

    public final String formatDateTime(kotlinx.datetime.LocalDateTime dateTime) {
        return formatDate(dateTime) + " " + formatTime(dateTime);
    }

    /** A reminder: its day and time in this formatter's zone. */
    public final String formatReminderTime(ZonedDateTime time) {
        return formatDateTime(ConvertersKt.toKotlinLocalDateTime(time.withZoneSameInstant(zone).toLocalDateTime()));
    }

    /** A note's create or update time: the time for today, the day otherwise. */
    public final String formatNoteTime(ZonedDateTime time) {
        LocalDateTime local = time.withZoneSameInstant(zone).toLocalDateTime();
        if (local.toLocalDate().equals(today)) {
            return (is24HourFormat ? TIME_24 : TIME_12).format(local);
        }
        return formatDate(local.toLocalDate());
    }

    private String formatDate(LocalDate date) {
        if (date.equals(today)) {
            return "Today";
        }
        if (date.equals(today.minusDays(1))) {
            return "Yesterday";
        }
        if (date.equals(today.plusDays(1))) {
            return "Tomorrow";
        }
        return (date.getYear() == today.getYear() ? SAME_YEAR : OTHER_YEAR).format(date);
    }
}
