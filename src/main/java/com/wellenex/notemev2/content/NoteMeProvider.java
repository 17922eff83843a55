/*
 * Serves the notes, tags and reminder SQLite tables through content URIs, using a database helper
 * created in onCreate. A UriMatcher turns each URI into a code for a whole table or a single
 * numeric id, and query, insert, update and delete each switch on that code. Note queries
 * left-join reminders to expose remind_date, and reminder queries left-join notes to expose the
 * note title. Projection maps let callers use bare column names. On a single-id URI the path id
 * becomes the selection, ANDed with any caller selection. Reminder writes also notify the notes
 * URI, because note rows carry reminder data.
 */
package com.wellenex.notemev2.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.wellenex.notemev2.db.DBOpenHelper;

import java.util.HashMap;
import java.util.Iterator;

public class NoteMeProvider extends ContentProvider {
	
	private static final String TAG = "NoteMeProvider";
	/**
	 * Maps the bare names callers pass in a projection to qualified columns of the join.
	 * SQLiteQueryBuilder rejects names missing from the map and uses every mapped column when the
	 * projection is null.
	 */
	private static final HashMap<String, String> sNoteProjectionMap;
	/**
	 * The LEFT JOIN keeps notes that have no reminder, with remind_date null, and yields one row
	 * per matching reminder when a note has several.
	 */
	private static final String sNoteTable;

	private static final UriMatcher sUriMatcher;
	private static final int URI_TYPE_NOTES = 1;
	private static final int URI_TYPE_NOTE_ID = 2;
	private static final int URI_TYPE_TAGS = 3;
	private static final int URI_TYPE_TAG_ID = 4;
	
	private static final int URI_TYPE_REMINDERS = 5;
	private static final int URI_TYPE_REMINDER_ID = 6;

	/**
	 * Created in onCreate; every CRUD method gets its database from it.
	 */
	DBOpenHelper mDbOpenHelper;
	
	/**
	 * Reads the id from the given path segment; for "notes/7" at position 1 with selection "title
	 * LIKE ?" and table "notes", it returns "notes._id = 7 AND (title LIKE ?)". The table prefix
	 * is needed on joined queries because both joined tables have an _id column. The matcher's "#"
	 * pattern only admits digits in that segment.
	 */
	public static String createSelctionFromId(Uri uri, int position, String selection, String tableName)
	{
		String itemIdStr = uri.getPathSegments().get(position);
		// append the item ID to selection
		String finalSelection;
		if(tableName!=null)
		{
			finalSelection = tableName+"._id = " + itemIdStr;
		}
		else
		{
			finalSelection = "_id" + " = " + itemIdStr;
		}
		
		  if (selection != null) {
		      finalSelection = finalSelection + " AND (" + selection + ")";
		  }
		  return finalSelection ;
	}
	
	/**
	 * Unqualified form, for queries on a single table such as tags.
	 */
	public static String createSelctionFromId(Uri uri, int position, String selection)
	{
		return createSelctionFromId(uri,position,selection,null);
	}

	// matching for notes, tags and reminder content uri
	static {
		// Patterns with "#" match only a numeric last segment; a URI matching no pattern makes
		// delete, query and update throw, and insert throws SQLException because it has no case
		// for it.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(NoteMeContract.AUTHORITY,
				NoteMeContract.Note.PATH, URI_TYPE_NOTES); // refer to all
															// notes
		sUriMatcher.addURI(NoteMeContract.AUTHORITY,
				NoteMeContract.Note.PATH + "/#", URI_TYPE_NOTE_ID); // refer to one
														// note
		sUriMatcher.addURI(NoteMeContract.AUTHORITY,
				NoteMeContract.Tag.PATH, URI_TYPE_TAGS); // refer to all tags
		sUriMatcher.addURI(NoteMeContract.AUTHORITY,
				NoteMeContract.Tag.PATH + "/#", URI_TYPE_TAG_ID); // refer to one tag
		
		sUriMatcher.addURI(NoteMeContract.AUTHORITY,
				NoteMeContract.Reminder.PATH, URI_TYPE_REMINDERS); // refer to all
																// reminders
		sUriMatcher.addURI(NoteMeContract.AUTHORITY,
				NoteMeContract.Reminder.PATH + "/#", URI_TYPE_REMINDER_ID); // refer to one
																// reminder
		
	}

	// Projection for notes joined with their reminder
	
	static {
		sNoteProjectionMap = new HashMap<String, String>();
		sNoteProjectionMap.put("_id", NoteMeContract.Note.PATH + "._id AS _id");

		sNoteProjectionMap.put("tag_mask1", NoteMeContract.Note.PATH + ".tag_mask1 AS tag_mask1");
		
		sNoteProjectionMap.put("text", NoteMeContract.Note.PATH + ".text AS text");
		
		sNoteProjectionMap.put("modify_date", NoteMeContract.Note.PATH + ".modify_date AS modify_date");
		
		sNoteProjectionMap.put("title", NoteMeContract.Note.PATH + ".title AS title");
		
		sNoteProjectionMap.put("create_date", NoteMeContract.Note.PATH + ".create_date AS create_date");
		
		// remind_date comes from the reminder side of the join and is null for notes without a
		// reminder.
		sNoteProjectionMap.put(NoteMeContract.Note.Cols.REMIND_DATE, NoteMeContract.Reminder.PATH + "."
				+ NoteMeContract.Note.Cols.REMIND_DATE+ " AS " + NoteMeContract.Note.Cols.REMIND_DATE);

	}
	
	static {
		// Built once, because it depends only on constants.
		sNoteTable =  NoteMeContract.Note.PATH+" LEFT JOIN "+ NoteMeContract.Reminder.PATH + " ON ( "+ NoteMeContract.Note.PATH+"._id"
				+ "="+ NoteMeContract.Reminder.PATH+".note_id"+ " )";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		  SQLiteDatabase localSQLiteDatabase = mDbOpenHelper.getWritableDatabase();
		    int rowsDeleted = 0;

		    
		    switch (sUriMatcher.match(uri)) {
			case URI_TYPE_NOTES:
				rowsDeleted = localSQLiteDatabase
						.delete("notes", selection, selectionArgs);
				break;
			case URI_TYPE_NOTE_ID:
				String id = uri.getPathSegments().get(
						NoteMeContract.Note.PATH_POS_ID);
				// The path id is ANDed with the caller's selection, so a selection can narrow the
				// single-row delete but not widen it.
				rowsDeleted = localSQLiteDatabase.delete("notes",
						"_id" + "=" + id
								+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
						selectionArgs);
				break;
			case URI_TYPE_TAGS:
				rowsDeleted = localSQLiteDatabase
						.delete("tags", selection, selectionArgs);
				break;
			case URI_TYPE_TAG_ID:
				String tagid = uri.getPathSegments().get(
						NoteMeContract.Tag.PATH_POS_ID);
				rowsDeleted = localSQLiteDatabase.delete("tags",
						"_id" + "=" + tagid
								+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
						selectionArgs);
				
				break;
				
			case URI_TYPE_REMINDERS:
				rowsDeleted = localSQLiteDatabase
						.delete("reminder", selection, selectionArgs);
				// Note queries read remind_date through the join, so observers of the notes list
				// must also refresh.
				getContext().getContentResolver().notifyChange(NoteMeContract.Note.CONTENT_URI, null);
				break;
			case URI_TYPE_REMINDER_ID:
				String remindId = uri.getPathSegments().get(
						NoteMeContract.Reminder.PATH_POS_ID);
				rowsDeleted = localSQLiteDatabase.delete("reminder",
						"_id" + "=" + remindId
								+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
						selectionArgs);
				getContext().getContentResolver().notifyChange(NoteMeContract.Note.CONTENT_URI, null);
				break;
				
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}

		  // Notifies the requested URI after the type-specific notifications.
		  getContext().getContentResolver().notifyChange(uri, null);

		    return rowsDeleted;	
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException("Not yet implemented");

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		// Open a writable database.
		SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();

		// Copies the values, or uses an empty set when null, so the insert works on its own
		// ContentValues.
		ContentValues kvs = (values != null) ? new ContentValues(values)
				: new ContentValues();

		Uri rowUri = null;
		// Only the three table URIs are handled here. An id URI leaves rowUri null, and so does a
		// failed insert, since db.insert returns -1, which fails the > 0 test; both reach the
		// SQLException below.
		switch (sUriMatcher.match(uri)) {
		case URI_TYPE_NOTES:
			long noteId = db.insert("notes", null,
					kvs);
			if (noteId > 0) {
				rowUri = ContentUris.withAppendedId(
						NoteMeContract.Note.CONTENT_ID_URI, noteId);
			}
			break;
		case URI_TYPE_TAGS:
			long tagId = db.insert("tags", null,
					kvs);
			if (tagId > 0) {
				rowUri = ContentUris.withAppendedId(
						NoteMeContract.Tag.CONTENT_ID_URI, tagId);
			}
			break;
		case URI_TYPE_REMINDERS:
			long remindId = db.insert("reminder", null,
					kvs);
			if (remindId > 0) {
				rowUri = ContentUris.withAppendedId(
						NoteMeContract.Reminder.CONTENT_ID_URI, remindId);
			}
			getContext().getContentResolver().notifyChange(NoteMeContract.Note.CONTENT_URI, null);
			break;

		}

		if (rowUri == null) {
			throw new SQLException("Failed to insert row into " + uri);
		}

		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; returning true reports that the provider loaded.
		mDbOpenHelper = new DBOpenHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		
		// Rebuilt on every query. It exposes the joined note's title as note_title alongside the
		// reminder's own columns.
		final HashMap<String, String> sRemindProjectionMap=new HashMap<String, String>();

		sRemindProjectionMap.put("_id", NoteMeContract.Reminder.PATH + "._id AS _id");
		
		sRemindProjectionMap.put("remind_date", NoteMeContract.Reminder.PATH + ".remind_date AS remind_date");
		
		sRemindProjectionMap.put(NoteMeContract.Reminder.Cols.NOTE_TITLE,
				NoteMeContract.Note.PATH
						+ ".title"
						+ " AS "
						+ NoteMeContract.Reminder.Cols.NOTE_TITLE);

		
		sRemindProjectionMap.put("note_id", NoteMeContract.Reminder.PATH + ".note_id AS note_id");
		
		sRemindProjectionMap.put("auto_snooze", NoteMeContract.Reminder.PATH + ".auto_snooze AS auto_snooze");
		
		sRemindProjectionMap.put("led_color", NoteMeContract.Reminder.PATH + ".led_color AS led_color");
		
		sRemindProjectionMap.put("wake_up", NoteMeContract.Reminder.PATH + ".wake_up AS wake_up");

		
		// reminder LEFT JOIN notes, so a reminder whose note is gone still appears, with
		// note_title null.
		final String sRemindTable = NoteMeContract.Reminder.PATH + " LEFT JOIN " + NoteMeContract.Note.PATH
				+ " ON ( " + NoteMeContract.Reminder.PATH + ".note_id"
				+ "=" + NoteMeContract.Note.PATH + "._id" + " )";

		     SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
		    String remindId;
		     Cursor cursor;
		     
		    switch (sUriMatcher.match(uri)) {
		    case URI_TYPE_NOTES:
			      SQLiteQueryBuilder notesBuilder = new SQLiteQueryBuilder();
				    notesBuilder.setTables(sNoteTable);
				    notesBuilder.setProjectionMap(sNoteProjectionMap);
				    cursor = notesBuilder.query(db, projection, selection,
							selectionArgs, null, null, sortOrder);
				    break;
			case URI_TYPE_NOTE_ID:
				// Qualified as "notes._id" because the join also carries reminder._id.
				remindId = createSelctionFromId(uri, NoteMeContract.Note.PATH_POS_ID, selection,"notes");
				SQLiteQueryBuilder noteBuilder = new SQLiteQueryBuilder();
				noteBuilder.setTables(sNoteTable);
				noteBuilder.setProjectionMap(sNoteProjectionMap);
				
				cursor = noteBuilder.query(db, projection, remindId,
						selectionArgs, null, null, sortOrder);
				break;
			case URI_TYPE_TAGS:
				
				// Tags are queried directly with no join or projection map, so any tags column can
				// be requested.
				cursor = db.query("tags", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
				
			case URI_TYPE_TAG_ID:
				
				cursor = db.query("tags", projection,
						createSelctionFromId(uri, NoteMeContract.Tag.PATH_POS_ID, selection), selectionArgs,
						null, null, sortOrder);
				break;
				
			case URI_TYPE_REMINDERS:	
				    SQLiteQueryBuilder remindersBuilder = new SQLiteQueryBuilder();
				    remindersBuilder.setTables(sRemindTable);
				    remindersBuilder.setProjectionMap(sRemindProjectionMap);
				    cursor = remindersBuilder.query(db, projection, selection,
							selectionArgs, null, null, sortOrder);
				    break;	
				    
			case URI_TYPE_REMINDER_ID:
				// Qualified as "reminder._id" for the same ambiguity in the reminder-notes join.
				remindId = createSelctionFromId(uri, NoteMeContract.Reminder.PATH_POS_ID, selection,"reminder");
				SQLiteQueryBuilder reminderBuilder = new SQLiteQueryBuilder();
				reminderBuilder.setTables(sRemindTable);
				reminderBuilder.setProjectionMap(sRemindProjectionMap);
				
				Log.d(TAG, 
						"finalSelection=="+remindId+" remindTable="+sRemindTable+" remindProjectionMap="+sRemindProjectionMap);
				cursor = reminderBuilder.query(db, projection, remindId,
						selectionArgs, null, null, sortOrder);
				break;	
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
			}
		    
		    
		    // Ties the cursor to the requested URI, so the notifyChange calls in the write methods
		    // tell its observers to requery.
		    if(cursor!=null)
				cursor.setNotificationUri(getContext().getContentResolver(), uri);


		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		String noteId;
		int rowsUpdated = 0;
		SQLiteDatabase localSQLiteDatabase;

		localSQLiteDatabase = mDbOpenHelper.getWritableDatabase();

		switch (sUriMatcher.match(uri)) {
		// Keys and values are joined as raw SQL text with no WHERE clause, and this branch does
		// not read selection or selectionArgs. For example, {tag_mask1: "tag_mask1 & 3"} builds
		// "update notes set tag_mask1=tag_mask1 & 3".
		case URI_TYPE_NOTES:
			// Values are written as raw SQL expressions and applied to all notes
			Iterator<String> iterkeys = values.keySet().iterator();
			StringBuilder updateSB = new StringBuilder();
			updateSB.append("update ");
			updateSB.append("notes");
			updateSB.append(" set ");
			while(iterkeys.hasNext())
			{
				String key = iterkeys.next();
				updateSB.append(key);
				updateSB.append("=");
				updateSB.append(values.getAsString(key));
				if (iterkeys.hasNext()) {
					updateSB.append(", ");
				}
			}
			Log.i("test", "updateSB="+updateSB);
			// executeUpdateDelete returns the number of rows changed, and the finally block closes
			// the statement even if execution throws.
			SQLiteStatement bindList = localSQLiteDatabase.compileStatement(updateSB.toString());
			try {
				rowsUpdated = bindList.executeUpdateDelete();
			} finally {
				bindList.close();
			}
			break;
		case URI_TYPE_NOTE_ID:
			// As in delete, the id from segment 1 is ANDed with any caller selection.
			noteId = uri.getPathSegments().get(NoteMeContract.Note.PATH_POS_ID);
			rowsUpdated = localSQLiteDatabase
					.update("notes",
							values,
							"_id"
									+ "="
									+ noteId
									+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')'
											: ""), selectionArgs);
			break;
		case URI_TYPE_TAGS:
			rowsUpdated = localSQLiteDatabase.update("tags",
					values, selection, selectionArgs);
			break;
		case URI_TYPE_TAG_ID:
			String tagId = uri.getPathSegments().get(
					NoteMeContract.Tag.PATH_POS_ID);

			rowsUpdated = localSQLiteDatabase
					.update("tags",
							values,
							"_id"
									+ "="
									+ tagId
									+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')'
											: ""), selectionArgs);
			break;
			
		case URI_TYPE_REMINDERS:	
			  rowsUpdated = localSQLiteDatabase.update("reminder", values, selection,
						selectionArgs);
			  // Reminder changes alter the joined remind_date of note rows, so the notes list is
			  // notified as well.
			  getContext().getContentResolver().notifyChange(NoteMeContract.Note.CONTENT_URI, null);
			    break;		
		case URI_TYPE_REMINDER_ID:	
			  String reminId = uri.getPathSegments().get(NoteMeContract.Reminder.PATH_POS_ID);
			  rowsUpdated = localSQLiteDatabase.update("reminder", values, "_id"
						+ "=" + reminId
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
						selectionArgs);
			  
			  getContext().getContentResolver().notifyChange(NoteMeContract.Note.CONTENT_URI, null);
			    break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		
		// Reached only for matched URIs, since the default case throws first.
		getContext().getContentResolver().notifyChange(uri, null);

		return rowsUpdated;
	}

}
