/*
 * Opens a new database through DBOpenHelper and checks that it reports schema version 5. It then
 * inserts a note, a tag and a reminder, and joins reminders to notes. The join yields a row only
 * when the reminder's note id equals the note's _id, so reading back the title and remind date
 * shows that the two tables link.
 */
package com.wellenex.notemev2.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperTest {

    @Test
    public void createsVersion5SchemaThatHoldsNotesTagsAndReminders() {
        SQLiteDatabase db = new DBOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(5, db.getVersion());
        ContentValues note = new ContentValues();
        note.put(DBNote.Cols.TITLE, "title");
        note.put(DBNote.Cols.TEXT, "text");
        // A mask of 3 sets bits 0 and 1.
        note.put(DBNote.Cols.TAG_MASK1, 3L);
        long noteId = db.insert(DBNote.TABLE_NAME, null, note);
        ContentValues tag = new ContentValues();
        tag.put("name", "ideas");
        tag.put("mask1", 1L);
        tag.put("color", 0xff0000);
        // The tag row uses literal column names. SQLiteDatabase.insert returns -1 rather than
        // throwing when the insert fails, and this result is not checked, so this step only feeds
        // data.
        db.insert("tags", null, tag);
        ContentValues reminder = new ContentValues();
        // The note's generated row id becomes the reminder's link to it.
        reminder.put(DBReminder.Cols.NOTE_ROWID, noteId);
        reminder.put(DBReminder.Cols.REMIND_DATE, 1700000000000L);
        db.insert(DBReminder.TABLE_NAME, null, reminder);
        try (Cursor cursor = db.rawQuery("SELECT n." + DBNote.Cols.TITLE + ", r." + DBReminder.Cols.REMIND_DATE
                + " FROM " + DBNote.TABLE_NAME + " n JOIN " + DBReminder.TABLE_NAME + " r ON r."
                + DBReminder.Cols.NOTE_ROWID + " = n." + DBNote.Cols._ID, null)) {
            // The single joined row pairs the note's title with the reminder's stored millisecond
            // value, which must come back unchanged.
            cursor.moveToFirst();
            assertEquals("title", cursor.getString(0));
            assertEquals(1700000000000L, cursor.getLong(1));
        }
    }
}
