/*
 * Holds the names of the notes table and its columns, with _id inherited from BaseColumns, for use
 * by the CREATE statements and by queries.
 */
package com.wellenex.notemev2.db;

import android.provider.BaseColumns;

public interface DBNote
{
    public static final String TABLE_NAME = "notes";

    public interface Cols extends BaseColumns
    {
        public static final String TITLE = "title";
        public static final String TEXT = "text";
        public static final String CREATE_DATE = "create_date";
        public static final String MODIFY_DATE = "modify_date";
        public static final String TAG_MASK1 = "tag_mask1";
    }
}
