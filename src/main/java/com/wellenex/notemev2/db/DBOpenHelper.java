/*
 * Creates and upgrades the SQLite file that holds the notes, tags and reminder tables.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is below 5.
 * onUpgrade moves the old version forward one step at a time, so a single call can run several
 * steps in order.
 */
package com.wellenex.notemev2.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper
{
    private static final String TAG = DBOpenHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "QNotes.sqlite";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version;
     * getDBVersion exposes it.
     */
    private static final int DATABASE_VERSION = 5;

    public DBOpenHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Dates and the tag mask are stored as INTEGER, which SQLite keeps as up to 64-bit values,
        // enough for a full long mask.
        String dbCreateQueryStr = "CREATE TABLE " + DBNote.TABLE_NAME +
                " (" + DBNote.Cols._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DBNote.Cols.TITLE + " TEXT," +
                DBNote.Cols.TEXT + " TEXT," +
                DBNote.Cols.CREATE_DATE + " INTEGER," +
                DBNote.Cols.MODIFY_DATE + " INTEGER," +
                DBNote.Cols.TAG_MASK1 + " INTEGER" + ");";
        Log.d(TAG, "dbCreateQueryStr=" + dbCreateQueryStr);
        db.execSQL(dbCreateQueryStr);

        // The tag table's column names are written as literals here; TagListSingleton queries the
        // same literals _id, name, color and mask1.
        dbCreateQueryStr = "CREATE TABLE " + "tags" +
                " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name" + " TEXT," +
                "mask1" + " INTEGER," +
                "color" + " INTEGER" + ");";
        Log.d(TAG, "dbCreateQueryStr=" + dbCreateQueryStr);
        db.execSQL(dbCreateQueryStr);

        // A fresh file gets the reminder table without the remind_action column that the upgrade
        // steps include.
        dbCreateQueryStr = "CREATE TABLE " + DBReminder.TABLE_NAME +
                " (" + DBReminder.Cols._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DBReminder.Cols.NOTE_ROWID + " INTEGER," +
                DBReminder.Cols.REMIND_DATE + " INTEGER," +
                DBReminder.Cols.AUTO_SNOOZE + " INTEGER," +
                DBReminder.Cols.LED_COLOR + " INTEGER," +
                DBReminder.Cols.WAKE_UP + " INTEGER" + ");";
        Log.d(TAG, "dbCreateQueryStr=" + dbCreateQueryStr);
        db.execSQL(dbCreateQueryStr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Each block rewrites oldVersion so the next block also runs; e.g. a file at version 2
        // creates the table, steps to 3 and then 4, and the check at 4 finds the table and creates
        // nothing.
        if (oldVersion == 2)
        {
            db.execSQL("create table " + DBReminder.TABLE_NAME + " (" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    DBReminder.Cols.NOTE_ROWID + " integer, " +
                    DBReminder.Cols.REMIND_DATE + " integer, " +
                    DBReminder.Cols.AUTO_SNOOZE + " integer, " +
                    "remind_action" + " integer, " +
                    DBReminder.Cols.LED_COLOR + " integer, " +
                    DBReminder.Cols.WAKE_UP + " integer);");
            oldVersion = 3;
        }
        // No schema change between versions 3 and 4; this step only carries the version forward.
        if (oldVersion == 3)
            oldVersion = 4;
        if (oldVersion == 4)
        {
            // Create the reminder table only if it does not exist yet
            String reminderRemoveTableQueryString = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + DBReminder.TABLE_NAME + "';";
            // Asks sqlite_master for a table with the reminder name; zero rows means it is
            // missing.
            Cursor reminderRemoveTableCursor = db.rawQuery(reminderRemoveTableQueryString, null);
            if (reminderRemoveTableCursor != null && reminderRemoveTableCursor.getCount() == 0)
            {
                db.execSQL("create table " + DBReminder.TABLE_NAME + " (" +
                        BaseColumns._ID + " integer primary key autoincrement, " +
                        DBReminder.Cols.NOTE_ROWID + " integer, " +
                        DBReminder.Cols.REMIND_DATE + " integer, " +
                        DBReminder.Cols.AUTO_SNOOZE + " integer, " +
                        "remind_action" + " integer, " +
                        DBReminder.Cols.LED_COLOR + " integer, " +
                        DBReminder.Cols.WAKE_UP + " integer);");
            }
            // Closed after the possible create, so the cursor is released whether or not the table
            // was made.
            if (reminderRemoveTableCursor != null)
                reminderRemoveTableCursor.close();
        }
    }

    /**
     * Returns the schema version compiled into this helper, not the version stored in an open
     * file.
     */
    public static int getDBVersion()
    {
        return DATABASE_VERSION;
    }
}
