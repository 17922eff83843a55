package com.wellenex.notemev2.content;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Static helpers for the tag table behind the content provider. Each tag owns a bit value in
 * mask1, and a tag matches a filter when the two masks share a bit.
 */
public class TagHelper {

	private static final String TAG = TagHelper.class.getSimpleName();
	private TagHelper()
	{
		// Nothing.
	}

	/**
	 * One cursor over all tags, shared by every caller. It is opened lazily once and requeried
	 * whenever the tag URI changes.
	 */
	static volatile Cursor mGlobalTagsList;
	/**
	 * Built with no Handler, so onChange runs on whichever thread delivers the notification, not
	 * the main thread.
	 */
	static ContentObserver mGlobalContentObserver = new ContentObserver(null)
	{

		@Override
		public void onChange(boolean selfChange) {
			// The cursor is assigned before this observer is registered, so it is non-null
			// whenever onChange can fire.
			synchronized (TagHelper.class) {
				mGlobalTagsList.requery();
			}
		}
	};

    /**
     * Order matters: callers read columns by index, with 0=_id, 1=name, 2=color and 3=mask1.
     */
    public static final String[] TAG_PROJECTION =
            {
                    "_id",
                    "name",
                    "color",
                    "mask1"
            };



    /**
     * The second check inside the lock ensures only one thread runs the query and registers the
     * observer. The observer is registered with notifyForDescendants = true, so changes to
     * single-tag URIs also trigger a requery.
     */
    private static Cursor getGlobalTagList(Context context)
    {
        if ( mGlobalTagsList == null)
        {
            synchronized (TagHelper.class)
            {
                if ( mGlobalTagsList == null)
                {
                    mGlobalTagsList = context.getContentResolver()
                        .query(NoteMeContract.Tag.CONTENT_URI, TAG_PROJECTION, null, null, null);
                    context.getContentResolver().registerContentObserver(
                        NoteMeContract.Tag.CONTENT_URI, true, mGlobalContentObserver);
                }
            }
        }
        return mGlobalTagsList;
    }

    @Override
    protected void finalize() throws Throwable {

        if ( mGlobalTagsList != null)
        {
            mGlobalTagsList.close();
        }
        super.finalize();
    }


    /**
	 * This return the list of Tag name form the db separated by comma.
     * @param context context
     * @param filterMask Filter mask
     * @return The coma seperated tag list.
	 */
	public synchronized static String getCommaSeparatedTags(Context context, long filterMask)
	{		
        Cursor c = getGlobalTagList(context);
		
		String tags = "";
		// An empty table, or no tag matching the filter, leaves the result as an empty string.
		if ( c.moveToFirst() )
		{
            do 
            {
            	// Column 3 is mask1. A filterMask of 0 matches no tag.
            	if (isInFilter(c.getLong(3),filterMask)) {
	                tags += c.getString(1);
	                tags += ",";
            	}
            }
            while (c.moveToNext());
		}

        if ( !tags.equals(""))
            tags = tags.substring(0, tags.length()-1); // Remove the last ','
		return tags;
	}

    public static class Tag {
        public String mName;
        public int mColor;
        public int mFGColor;
        public int mBGColor;

    }

	/**
	 * This returns the list of {@link Tag} from the db file only
	 * if the filtermask is set.
	 * @param context The {@link Context}
	 * @param tagList The ArrayList to be used.
	 * @param filterMask The filter mask.
	 * @return The {@link ArrayList} with retrieved values.
	 */
	public synchronized static ArrayList<Tag> getListByFilter(Context context, ArrayList<Tag> tagList, long filterMask)
	{
        Cursor c = getGlobalTagList(context);
				
		// Clears and refills the caller's list, then returns that same list object.
		tagList.clear();
		if ( c.moveToFirst() )
		{
            do 
            {
            	if (isInFilter(c.getLong(3),filterMask)) {
	                Tag tmp = new Tag();
	                tmp.mName = c.getString(1);
	                tmp.mColor = c.getInt(2);
                    tmp.mFGColor = getTagFGColor(tmp.mColor);
                    tmp.mBGColor = tmp.mColor;
    		        tagList.add(tmp);
            	}
            }
            while (c.moveToNext());
		}

		return tagList;
	}
	
	
	private static final int TAG_COLOR_RANGE_MAX = 225;
	private static final int TAG_COLOR_RANGE_MIN = 100;

	/*
	 * Create a new tag using the next available tag mask.
	 */
	public synchronized static Uri addTag(ContentResolver cr, String name, int color)
	{			
		TagListSingleton tagList = TagListSingleton.getInstance(cr);
	    long mask = tagList.getAvailableTagMask();
		
		if ( mask == -1)
		{
			Log.w(TAG, "Can't create tag as max tag limit reached");
			return null;
		}
		
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("color", color);
		values.put("mask1", mask);
		// insert returns null on failure, and this method then returns null, so callers must
		// handle a null Uri.
		Uri uri = cr.insert(NoteMeContract.Tag.CONTENT_URI, values);
		
		if (uri == null) {
		    Log.e(TAG, "Failed to insert new note into " + NoteMeContract.Tag.CONTENT_URI);
		    return null;
		}
		// Reload the cached list now, so the next mask and name lookups see this tag.
		tagList.tagListContentObserver.onChange(false);
		return uri;
	}
	
	private static String getUniqDummyTagName(TagListSingleton tagList){

		String tagName = getDummyTagName();
		TagListSingleton.Tag tag = tagList.getTagByName(tagName);
		if(tag == null) {
			return (tagList.getTagList().size()+"_"+tagName);
		} else {
			int count =0;
			while(true){
				tag = tagList.getTagByName(tagName+count);
				if(tag == null){
					break;
				}
				count++;
			}
			return (tagList.getTagList().size()+"_"+tagName+count);
		}
	}

	public static Uri addDummyTag(ContentResolver cr)
	{
		TagListSingleton tagList = TagListSingleton.getInstance(cr);
		
		int color = getRandomColor();
		
		return addTag(cr, getUniqDummyTagName(tagList), color); 
	}
	
	/**
	 * This method will delete all the existing tags and 
	 * insert the given number of tags.
	 * @return 0 on success, -1 if count is out of range.
	 */
	public static int addDummyTags(ContentResolver cr, int count)
	{
		// Only counts from 1 to 32 are accepted. Anything else returns -1 before any row is
		// touched.
		if ( count < 1 || count > 32)
			return -1;

		TagListSingleton tagList = TagListSingleton.getInstance(cr);
		
		// All existing tags are deleted before the new ones are inserted.
		deleteAllTags(cr);
		
		int tagColor;
		for ( int i =0 ; i < count; i++)
		{
			tagColor =getRandomColor();
			addTag(cr, getUniqDummyTagName(tagList), tagColor);
		}		
		
		return 0;
	}
	
	public static String getDummyTagName()
	{
		String tagNames[] = {"HOME", "Office", "TODO", "Business", "Fun", 
				"Travel", "LIST", "Meeting", "Test", "personal"}; 
		Random r = new Random();
		int i = 0;
		
		// Seeded from the clock, so calls within the same millisecond pick the same name.
		r.setSeed(System.currentTimeMillis());
		i = r.nextInt();
		// The modulus 9 keeps the index in 0..8.
		if ( i < 0)
			i = (i*-1)%9; // Avoid 10
		else
			i = i%9; // Avoid 10
		
		return tagNames[i];				
	}

	public static int getRandomColor(int rTH, int gTH, int bTH)
	{
		return getRandomColor(rTH,255, gTH,255,bTH,255);		
	}
	
	public static int getRandomColor(int rMin, int rMax, int gMin, int gMax, int bMin, int bMax)
	{
		Random r = new Random(System.currentTimeMillis());
		int r_c=0;
		int g_c=0;
		int b_c=0;
		
		while (true) {
            if (r_c >= rMin && r_c <= rMax)
				break;
			r_c = r.nextInt(256);
		}
		
		while (true) {
            if (g_c >= gMin && g_c <= gMax)
				break;
			g_c = r.nextInt(256);
		}

		while (true) {
            if (b_c >= bMin && b_c <= bMax)
				break;
			b_c = r.nextInt(256);
		}
		
		return Color.rgb(r_c, g_c, b_c); 
	}

    /**
     * Returns a whole-degree hue in 0..359. It is seeded from the clock, so calls within the same
     * millisecond return the same hue.
     */
    public static float getRandomHue()
    {
        Random r = new Random(System.currentTimeMillis());
        float color;
        color = r.nextInt(360);
        return color;
    }

	/**
	 * Saturation and value are fixed at 1, so only the hue varies between results.
	 */
	public static int getRandomColor()
	{
        float color[] = new float[3];
        color[0] = getRandomHue();
		color[1] = 1.0f;
		color[2] = 1.0f;
		
		return Color.HSVToColor(color);
	}
	
	public static int getRandomColor(float saturation, float value)
	{
		Random r = new Random(System.currentTimeMillis());
		float color[] = new float[3];
		color[0] = r.nextInt(360);
		// A negative saturation means 1.0 and a negative value means 0.7.
		color[1] = saturation < 0 ? 1.0f : saturation;
		color[2] = value < 0 ? 0.7f : value;
		
		return Color.HSVToColor(color);
	}

    /*** This gives the color complement for the give color
     *
     * @param color The tag color.
     * @return The foreground color with inverted value.
     */
    public static int getTagFGColor(int color) {
        // Flips brightness to contrast with the tag color; for example, value 0.8 becomes 0.2. An
        // input of exactly 0.5 would flip to the same 0.5, so 0.3 is used instead.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        Log.d(TAG, "getCompColor - hsv[2] : " + hsv[2] );
        float value = 1.0f - hsv[2];

        if ( value == 0.5f )
            value = 0.3f;

        hsv[2] = value;
        return (Color.HSVToColor(hsv));
    }

    /**
     * Gives every tag a new random hue with one update per row. It uses its own cursor, closed at
     * the end, rather than the shared one.
     */
    public static void changeTagColors(Context context)
    {
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(NoteMeContract.Tag.CONTENT_URI, TAG_PROJECTION, null, null, null);

        ContentValues values = new ContentValues();
        int color;
        while (cursor.moveToNext() )
        {
            values.clear();
            color = TagHelper.getRandomColor();
            Uri tagUri = ContentUris.withAppendedId(NoteMeContract.Tag.CONTENT_URI, cursor.getLong(0));
            values.put("color", color);
            context.getContentResolver().update(tagUri, values, null, null);
        }
        cursor.close();
    }

	/**
	 * Cleans up all the tag information.
	 * @param cr The {@link ContentResolver}
	 */
	public static void deleteAllTags(ContentResolver cr)
	{
		// Clears tag bits on every note before deleting the tag rows, so no note keeps a mask for
		// a removed tag.
		ContentValues values = new ContentValues();		
		values.put("tag_mask1", 0L);
		cr.update(NoteMeContract.Note.CONTENT_URI, values, null, null);
		cr.delete(NoteMeContract.Tag.CONTENT_URI, null, null);							
	}
	
	/**
	 * This deletes the given tag from all the notes
	 * in the db file. 
	 *
	 * @param cr			The {@link ContentResolver}
	 * @param tagUri		The {@link Tag} {@link Uri}
	 * @param tagMask		The mask corresponding to {@link Uri}
	 */
	public static void deleteTag(ContentResolver cr,
			Uri tagUri, long tagMask)
	{
        Log.i("test","tagMask="+String.valueOf(tagMask));
        // Notes are updated with this tag's mask before the tag row is deleted.
        NoteHelper.addRemoveTagsForAllNotes(cr, 0L, tagMask);
		cr.delete(tagUri, null, null);
	}
	
	/**
	 * This updates the {@link Tag} name/color in {@link Tag}
	 * db file. 
	 * @param cr
	 * @param tagUri
	 * @param tagName
	 * @param color
	 */
	public static void updateTag(ContentResolver cr,
			Uri tagUri, String tagName, int color)
	{
		// mask1 is not written, so the tag keeps its bit and notes keep their membership.
		ContentValues values = new ContentValues();
		values.put("name", tagName);
		values.put("color", color);
		
		cr.update(tagUri, values, null, null);
	}

    /**
     * This checks if the given tagMask is in filter or not.
     *
     * @param currentTagMask		The current tagMask set in the note
     * @param filterMask			The target mask to be tested.
     * @return						True in case tag is present.
     */
    public static boolean isInFilter(long currentTagMask, long filterMask) {

        // Any shared bit counts; for example, 0b0110 & 0b0100 is non-zero, so the result is true.
        // A filter of 0 never matches.
        return (currentTagMask & filterMask)!=0;
    }
}
