/*
 * Checks that reminder time text follows the system 12/24-hour setting. With "12", a time five
 * minutes past noon formats as 12:05 with the locale's PM marker rather than 0:05. With "24" it
 * formats as plain 12:05.
 */
package com.wellenex.notemev2.content;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.wellenex.notemev2.activity.V2TestBase;

import org.junit.Test;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReminderTimeTextTest extends V2TestBase {
    @Test
    public void followsTheDevicesClockFormatAndShowsNoonAsTwelve() {
        Calendar noon = new GregorianCalendar(2030, Calendar.JANUARY, 1, 12, 5);
        try {
            Settings.System.putString(cr, Settings.System.TIME_12_24, "12");
            // setTodayDate is re-run after every setting change and before formatting. The
            // assertions depend on the format that is in force after that call.
            NoteMeBroadcastReceiver.setTodayDate(app);
            assertEquals("12:05 " + new DateFormatSymbols().getAmPmStrings()[Calendar.PM],
                    NoteMeBroadcastReceiver.getTimeString(app, noon, 1));
        } finally {
            // The finally block puts "24" back even when the 12-hour assertion fails, so the last
            // assertion always runs against the 24-hour setting.
            Settings.System.putString(cr, Settings.System.TIME_12_24, "24");
            NoteMeBroadcastReceiver.setTodayDate(app);
        }
        assertEquals("12:05", NoteMeBroadcastReceiver.getTimeString(app, noon, 1));
    }
}
