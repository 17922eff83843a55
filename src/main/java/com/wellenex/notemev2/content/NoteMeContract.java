package com.wellenex.notemev2.content;

import android.content.ContentResolver;
import android.net.Uri;

import com.wellenex.notemev2.db.DBNote;
import com.wellenex.notemev2.db.DBReminder;
import com.wellenex.notemev2.db.DBTag;

public class NoteMeContract {
	/*
	 * This data stracture is used as a contratct or a outer view
	 * for representing the underlying DB in a meaning full way.
	 * 
	 * */
	
	
	static final String TAG ="NoteMeContract";
	static final String SCHEME="content://";
	static final String AUTHORITY = "com.quicknotes.views.provider";
	
	static final String SQLITE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	  
	  public static class Note {


			public static final String PATH = "notes";
			public static final int PATH_POS_ID = 1; // index of the id in the path segments

			public static final Uri CONTENT_URI = Uri.parse(SCHEME+AUTHORITY+"/"+PATH);
			public static final Uri CONTENT_ID_URI = Uri.parse(SCHEME+AUTHORITY+"/"+PATH+"/");
			
			
			public static final String CONTENT_TYPE =
					ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.co.ardour.notemeapp.note";
			public static final String CONTENT_ITEM_TYPE =
					ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.co.ardour.notemeapp.note";

			private Note() {}
			
			public static interface Cols extends DBNote.Cols{
				/*
				 * This joined column is used to join the tables remind and notes 
				 * and columns is result of (notes join remind  on notes._id=reminder.note_id)
				 * NEVER INCLUDE IT  IN CREATE or Update , IT IS FOR SELECT ONLY OR else
				 * inserting or updating note will give error.
				 * */
				String REMIND_DATE = "remind_date";
			}

		}
	  
	  
	  
	  public static class Tag {

			public static final String PATH = "tags";

			public static final int PATH_POS_ID = 1; // index of the id in the path segments

			public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY
					+ "/" + PATH);
			public static final Uri CONTENT_ID_URI = Uri.parse(SCHEME + AUTHORITY
					+ "/" + PATH + "/");

			public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
					+ "/vnd.co.ardour.notemeapp.tag";
			public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
					+ "/vnd.co.ardour.notemeapp.tag";

			private Tag() {}

			public static interface Cols extends DBTag.Cols{
			}

		}
	  
	  
	  
	  public static class Reminder {


			public static final String PATH = "reminder";
			public static final int PATH_POS_ID = 1; // index of the id in the path segments

			public static final Uri CONTENT_URI = Uri.parse(SCHEME+AUTHORITY+"/"+PATH);
			public static final Uri CONTENT_ID_URI = Uri.parse(SCHEME+AUTHORITY+"/"+PATH+"/");
			
			
			public static final String CONTENT_TYPE =
					ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.co.ardour.notemeapp.reminder";
			public static final String CONTENT_ITEM_TYPE =
					ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.co.ardour.notemeapp.reminder";

			private Reminder() {}

			public static String getQualifiedColName(String cName)
			{
				return PATH+ "." + cName;
			}

			public static interface Cols extends DBReminder.Cols{
				/*
				 * This joined column is the note title, result of
				 * (reminder join notes on reminder.note_id=notes._id)
				 * NEVER INCLUDE IT  IN CREATE or Update , IT IS FOR SELECT ONLY OR else
				 * inserting or updating reminder will give error.
				 * */
				String NOTE_TITLE = "note_title";
			}

		}
	  
}
