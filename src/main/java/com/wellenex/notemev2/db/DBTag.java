package com.wellenex.notemev2.db;

import android.provider.BaseColumns;

/**
 * Table and column names for tags, as created by DBOpenHelper.
 */
public interface DBTag
{
    public static final String TABLE_NAME = "tags";

    public interface Cols extends BaseColumns
    {
        public static final String NAME = "name";
        public static final String MASK1 = "mask1";
        public static final String COLOR = "color";
    }
}
