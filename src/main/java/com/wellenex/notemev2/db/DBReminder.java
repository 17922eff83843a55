/*
 * Holds the names of the reminder table and its columns, with _id inherited from BaseColumns, for
 * use by the CREATE statements and by queries.
 */
package com.wellenex.notemev2.db;

import android.provider.BaseColumns;

public interface DBReminder
{
    public static final String TABLE_NAME = "reminder";

    public interface Cols extends BaseColumns
    {
        public static final String NOTE_ROWID = "note_id";
        public static final String REMIND_DATE = "remind_date";
        public static final String AUTO_SNOOZE = "auto_snooze";
        public static final String LED_COLOR = "led_color";
        public static final String WAKE_UP = "wake_up";
    }
}
