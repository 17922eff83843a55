/*
 * Packs a Calendar's minute, hour, day, month and two-digit year into decimal digit pairs of one
 * long, and unpacks such values back into a Calendar or a Date. It also formats calendars and
 * dates as ISO-style strings, with null shown as the text null.
 */
package com.wellenex.notemev2.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeUtil {
    /**
     * Each field takes two decimal digits, from the year (its lowest two digits only) at the top
     * down to the minute at the bottom. Month, hour and minute are stored plus one and the day is
     * stored as is, so hour 23 and minute 59 end the value in 2460.
     */
    public static long calendarToInt(Calendar calendar) {
        int d, mon, y, h, min;
        d = calendar.get(calendar.DAY_OF_MONTH);
        mon = calendar.get(calendar.MONTH) + 1;
        y = calendar.get(calendar.YEAR);
        h = calendar.get(calendar.HOUR_OF_DAY) + 1;
        min = calendar.get(calendar.MINUTE) + 1;

        return min + 100 * (h + 100 * (d + 100 * (mon + 100L * (y % 100))));
    }

    public static int dateTimeToInt(Date date) {
        return 0;
    }

    public static Calendar intDateTimeToCalendar(long timeInInt) {
        return intDateTimeToCalendar(timeInInt, null);
    }

    /**
     * Peels off two digits at a time from the bottom, reversing calendarToInt. When a calendar is
     * given, only year through minute are set, so its seconds and milliseconds keep their old
     * values.
     */
    public static Calendar intDateTimeToCalendar(long timeInInt, Calendar calendar) {
        int d, mon, y, h, min;
        long t = timeInInt;
        // Values written as int from 2022 on wrapped negative; they come back by adding 2^32.
        if (t < 0) t += 1L << 32;
        min = (int) (t % 100);
        t = t / 100;
        h = (int) (t % 100);
        t = t / 100;
        d = (int) (t % 100);
        t = t / 100;
        mon = (int) (t % 100);
        t = t / 100;
        y = (int) t;

        // The two-digit year is placed in the 2000s, and month, hour and minute drop the offset of
        // one; the day had no offset.
        y += 2000;
        mon--;
        h--;
        min--;

        if (calendar != null) {
            calendar.set(y, mon, d, h, min);
        } else {
            calendar = new GregorianCalendar(y, mon, d, h, min);
        }

        return calendar;
    }

    public static Date intToDateTime(long timeInInt) {
        int d, mon, y, h, min;
        long t = timeInInt;
        // Applies the same wrap-around correction as intDateTimeToCalendar.
        if (t < 0) t += 1L << 32;
        min = (int) (t % 100);
        t = t / 100;
        h = (int) (t % 100);
        t = t / 100;
        d = (int) (t % 100);
        t = t / 100;
        mon = (int) (t % 100);
        t = t / 100;
        y = (int) t;

        // undo the offsets applied by calendarToInt
        y += 2000;
        mon--;
        h--;
        min--;

        // Seconds are set to zero because the packed form holds no seconds.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(y, mon, d, h, min, 0);

        return gregorianCalendar.getTime();
    }

    public static String calendarToString(Calendar calendar) {
        if (calendar == null) {
            return "null";
        }
        return dateToString(calendar.getTime());
    }

    public static String dateToString(Date date) {
        if (date == null) {
            return "null";
        }

        // A new formatter is made on each call and uses the default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); //ISO 8601
        return simpleDateFormat.format(date);
    }
}
