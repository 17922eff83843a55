/*
 * Keeps one process-wide, in-memory copy of the tag table, read through the content resolver, and
 * answers lookups on it by 64-bit mask filters and by name. The first getInstance call loads the
 * rows sorted by name and registers an observer on the tag URI and its descendants. Each later
 * change notification re-queries the table and swaps the contents of the same list object under a
 * lock on that list. Most readers either copy the list under that lock or walk it while holding
 * the lock, so they see it before or after a swap, never midway. Mask helpers OR tag masks
 * together, look for a free bit for a new tag, and re-add tags whose bits overlap.
 */
package com.wellenex.notemev2.content;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TagListSingleton
{
    private final static String TAG = TagListSingleton.class.getCanonicalName();

    /**
     * Number of single-bit masks that getAvailableTagMask tries, bits 0 to 31; if every one of
     * them matches some tag, that method returns -1.
     */
    public static final int MAX_TAG_COUNT = 32;

    private final ContentResolver contentResolver;
    /**
     * Filled once at construction and afterwards only refilled in place by the observer, so
     * getTagList views keep pointing at current data; code that walks it by index locks it so a
     * refill cannot happen between size() and get().
     */
    private final CopyOnWriteArrayList<Tag> tagList;
    /**
     * Registered for the tag URI and its descendants for the life of the instance; nothing in this
     * class unregisters it.
     */
    final ContentObserver tagListContentObserver;

    private static TagListSingleton INSTANCE;

    private static final synchronized void logTagList(String str, List<Tag> tagList)
    {
    }

    /**
     * Private so that instances come only from getInstance; the initial query runs synchronously
     * on the calling thread.
     */
    private TagListSingleton(ContentResolver contentResolver)
    {
        this.contentResolver = contentResolver;

        final List<Tag> tempTagList = createTagList(contentResolver);
        this.tagList = new CopyOnWriteArrayList<>();
        this.tagList.addAll(tempTagList);

        logTagList("Creating tag list while loading app", this.tagList);

        // The observer is given this very list object, which is how its refills reach every
        // reader; it is registered only after the initial load has finished.
        tagListContentObserver = new TagListContentObserver(contentResolver, this.tagList);
        contentResolver.registerContentObserver(NoteMeContract.Tag.CONTENT_URI, true, tagListContentObserver);

        Log.i(TAG, "Loaded existing tags. size =" + this.tagList.size());
    }

    /**
     * Builds the instance on the first call and returns it on every later call; the
     * contentResolver argument of later calls is ignored, so the first caller's resolver serves
     * all later queries, deletes and inserts.
     */
    public static synchronized TagListSingleton getInstance(ContentResolver contentResolver)
    {
        if (INSTANCE == null)
        {
            synchronized (TagListSingleton.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new TagListSingleton(contentResolver);
                    Log.i(TAG, "Created tag list singleton");
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reads all tag rows ordered by name and upper-cases each name, so later name lookups must
     * ignore case; an empty table yields an empty list. The cursor is closed in finally even when
     * reading a row throws.
     */
    private static synchronized List<Tag> createTagList(ContentResolver contentResolver) {
        Cursor c = null;
        List<Tag> result = new ArrayList<>();
        try
        {
            c = contentResolver.query(NoteMeContract.Tag.CONTENT_URI,
                    new String[]{"_id", "name", "color", "mask1"},
                    null, null, "name ASC");
            if (c.moveToFirst())
            {
                do
                {
                    // Column indexes follow the projection order above: id, name, color, mask1.
                    Tag newTag = new Tag(c.getLong(0), c.getString(1).toUpperCase(), c.getInt(2), c.getLong(3));
                    result.add(newTag);
                }
                while (c.moveToNext());
            }
        }
        finally
        {
            if (c != null)
                c.close();
        }
        return result;
    }

    /**
     * Returns a read-only view of the live list, not a copy, so it reflects later refills by the
     * observer.
     */
    public List<Tag> getTagList()
    {
        return Collections.unmodifiableList(tagList);
    }

    /**
     * Copies under the same lock the observer holds while clearing and refilling, so the copy
     * holds either the old or the new full set, never an empty or partial one.
     */
    private List<Tag> copyTagList()
    {
        synchronized (tagList)
        {
            return new ArrayList<>(tagList);
        }
    }

    /**
     * Clears and refills outArrayList when one is given, so a caller can reuse one list; with null
     * a new list is made. Tags are added in name order wherever TagHelper.isInFilter accepts the
     * tag's mask against filter.
     */
    public synchronized ArrayList<Tag> getListByFilter(ArrayList<Tag> outArrayList, long filter)
    {
        Iterable<Tag> currentList = copyTagList();
        if (outArrayList == null)
        {
            outArrayList = new ArrayList<>();
        }
        else
        {
            outArrayList.clear();
        }

        for (Tag tag: currentList)
        {
            if (TagHelper.isInFilter(tag.mMask1, filter))
                outArrayList.add(tag);
        }

        return outArrayList;
    }

    /**
     * Same selection as getListByFilter, but returns only the names, upper-cased as loaded, in
     * name order.
     */
    public synchronized ArrayList<String> getTagNameListByFilter(long filter)
    {
        Iterable<Tag> currentList = copyTagList();
        ArrayList<String> result = new ArrayList<>();

        for (Tag tag: currentList)
        {
            if (TagHelper.isInFilter(tag.mMask1, filter))
                result.add(tag.mName);
        }

        return result;
    }

    /**
     * Puts a space after each matching name, e.g. tags A and BC give "A BC " with color spans over
     * 0..1 and 2..4, so the trailing spaces stay uncolored.
     */
    public synchronized SpannableStringBuilder getSpannableColoredTagNameListByFilter(long filter)
    {
        Iterable<Tag> currentList = copyTagList();
        SpannableStringBuilder result = new SpannableStringBuilder();

        for (Tag tag: currentList)
        {
            if (TagHelper.isInFilter(tag.mMask1, filter))
            {
                int spanStart = result.length();
                result.append(tag.mName);
                int spanEnd = result.length();
                // Color.rgb rebuilds the color from its red, green and blue parts at full opacity,
                // so any alpha stored in the tag color is dropped.
                result.setSpan(new ForegroundColorSpan(Color.rgb(
                        Color.red(tag.mColor), Color.green(tag.mColor), Color.blue(tag.mColor))),
                        spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                result.append(' ');
            }
        }
        return result;
    }

    /**
     * Return available bitMask for adding of new tag
     */
    public synchronized long getAvailableTagMask()
    {
        // Locks the live list because it is read by index across many get calls, and an observer
        // refill in between could shift or shrink it.
        CopyOnWriteArrayList<Tag> inList = tagList;
        synchronized (inList)
        {
            int size = inList.size();
            // With no tags, bit 0 is free, so the mask 1 is returned at once.
            if (size == 0)
                return 1;
            // Tries single bits from low to high and returns the first one that
            // TagHelper.isInFilter matches against no tag's mask; e.g. if tags hold masks 1 and 2
            // and isInFilter matches on shared bits, the result is 4.
            for (int i = 0; i < TagListSingleton.MAX_TAG_COUNT; i++)
            {
                long bitMask = 1L << i;
                boolean inFilterAll = false;
                Log.d(TAG, "getAvailableTagMask bitMask=" + longToBinStr(bitMask));
                for (int tagCntr = 0; tagCntr < size; tagCntr++)
                {
                    if (TagHelper.isInFilter(inList.get(tagCntr).mMask1, bitMask))
                    {
                        inFilterAll = true;
                        break;
                    }
                }
                if (!inFilterAll)
                {
                    return bitMask;
                }
            }
        }
        return -1;
    }

    /**
     * Joins matching names with commas and no spaces, e.g. "WORK,HOME"; no match gives an empty
     * string. The live list is locked for the indexed walk.
     */
    public synchronized String getCommaSeparatedTags(long filter)
    {
        CopyOnWriteArrayList<Tag> inList = tagList;
        StringBuilder result = new StringBuilder();
        synchronized (inList)
        {
            for (int i = 0, listSize = inList.size(); i < listSize; i++)
            {
                Tag tag = inList.get(i);
                if (TagHelper.isInFilter(tag.mMask1, filter))
                {
                    if (result.length() > 0)
                        result.append(",");
                    result.append(tag.mName);
                }
            }
        }
        return result.toString();
    }

    /**
     * Matches names ignoring case, since stored names were upper-cased on load; returns the first
     * match in name order, or null when none matches.
     */
    public synchronized Tag getTagByName(String tagName)
    {
        Iterable<Tag> currentList = copyTagList();
        for (Tag t: currentList)
            if (t.mName.equalsIgnoreCase(tagName))
                return t;
        return null;
    }

    /**
     * Arrays.asList wraps the array so both overloads share one loop.
     */
    public synchronized long getCombinedTagMask(Tag [] tags)
    {
        return getCombinedTagMask(Arrays.asList(tags));
    }

    /**
     * Only TAG.mName is used to look up the tags that make up the combined bitmask.
     */
    public synchronized long getCombinedTagMask(List<Tag> tags)
    {
        long result = 0;
        for (Tag t: tags)
        {
            Tag origTag = getTagByName(t.mName);
            if (origTag != null)
            {
                result |= origTag.mMask1;
            }
        }
        return result;
    }

    public synchronized long getCombinedTagMaskByTagName(String [] tags)
    {
        return getCombinedTagMaskByTagName(Arrays.asList(tags));
    }

    /**
     * Same OR of stored masks, keyed by plain names, e.g. names whose stored masks are 1 and 4
     * give 5; unknown names are skipped.
     */
    public synchronized long getCombinedTagMaskByTagName(List<String> tags)
    {
        long result = 0;
        for (String s: tags)
        {
            Tag origTag = getTagByName(s);
            if (origTag != null)
            {
                result |= origTag.mMask1;
            }
        }
        return result;
    }

    /**
     * Formats bits 30 down to 0 of the mask, followed by a dash and the decimal value, e.g. 5
     * gives twenty-eight zeros, then 101-5; bits above 30 appear only in the decimal part.
     */
    public static synchronized String longToBinStr(Long mask1)
    {
        if (mask1 == null) return "null";
        // 1073741824 is 2 to the 30th, the highest bit printed.
        long bitMask = 1073741824;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 31; i++)
        {
            if ((mask1 & bitMask) == 0)
                sb.append('0');
            else
                sb.append('1');
            bitMask >>= 1;
        }
        sb.append("-").append(mask1);
        return sb.toString();
    }

    /**
     * Walks tags in name order while gathering the bits seen so far. A tag that shares any bit
     * with an earlier tag is deleted by id and added again by name and color through
     * TagHelper.addTag, e.g. masks 1, 2, 2 re-add the third tag. The copy-on-write list's iterator
     * walks a fixed snapshot, so refills caused by the delete and add do not disturb the loop.
     */
    public void fixTagDups()
    {
        Iterable<Tag> currentList = tagList;
        long existingFilter = 0;
        for (Tag t: currentList)
        {
            if ((t.mMask1 & existingFilter) == 0)
                existingFilter |= t.mMask1;
            else
            {
                getAvailableTagMask();
                contentResolver.delete(ContentUris.withAppendedId(NoteMeContract.Tag.CONTENT_URI, t.id), null, null);
                Uri addResult = TagHelper.addTag(contentResolver, t.mName, t.mColor);
                Log.e(TAG, "Fixing duplicate tag=" + t.toString() + " newTagUri="+ addResult);
            }
        }
    }

    /**
     * Reloads the tag table on each change notification and swaps the result into the shared list.
     */
    private static final class TagListContentObserver extends ContentObserver
    {
        private final ContentResolver contentResolver;
        private final CopyOnWriteArrayList<Tag> tagList;

        public TagListContentObserver(ContentResolver contentResolver, CopyOnWriteArrayList<Tag> tagList) {
            super(null);
            this.contentResolver = contentResolver;
            this.tagList = tagList;
        }

        @Override
        public void onChange(boolean selfChange) {
            // The query runs before the lock is taken, so readers wait only for the clear and
            // addAll, not for the database read.
            List<Tag> tempTagList = createTagList(contentResolver);
            synchronized (tagList)
            {
                tagList.clear();
                tagList.addAll(tempTagList);
                logTagList("Creating tag list on tag DB change", TagListContentObserver.this.tagList);
                Log.i(TAG, "Tag list updated. tag list size=" + tagList.size());
            }
        }
    };

    /**
     * Clears the given list and fills it from the same query as createTagList, but keeps names as
     * stored instead of upper-casing them; a query that throws leaves the list untouched.
     */
    private static  class LoadTagListRunnable implements Runnable
    {
        private final ContentResolver contentResolver;
        private final List<Tag> tagList;

        private LoadTagListRunnable(ContentResolver contentResolver, List<Tag> tagList) {
            this.contentResolver = contentResolver;
            this.tagList = tagList;
        }

        @Override
        public void run()
        {
            Cursor c = null;
            try
            {
                c = contentResolver.query(NoteMeContract.Tag.CONTENT_URI, new String[]{"_id", "name", "color", "mask1"}, null, null, "name ASC");
                tagList.clear();
                if (c.moveToFirst())
                {
                    do
                    {
                        TagListSingleton.Tag newTag = new TagListSingleton.Tag(c.getLong(0), c.getString(1), c.getInt(2), c.getLong(3));
                        tagList.add(newTag);
                    }
                    while (c.moveToNext());
                }
            }
            finally
            {
                if (c != null)
                    c.close();
            }
        }
    }

    /**
     * Immutable value for one tag row; a reload creates new instances rather than changing
     * existing ones.
     */
    public static class Tag
    {
        /**
             * DB id
             **/
        public final long id;
        /**
             * Name of Tag
             **/
        public final String mName;

        /**
             * Color associated with Tag
             **/
        public final int mColor;

        /**
             * Bit mask of Tag
             **/
        public final long mMask1;

        public Tag(long id, String mName, int mColor, long mMask1)
        {
            this.id = id;
            this.mName = mName;
            this.mColor = mColor;
            this.mMask1 = mMask1;
        }

        @Override
        public String toString()
        {
            final StringBuilder sb = new StringBuilder("Tag{");
            sb.append("mName='").append(mName).append('\'');
            sb.append(", mColor=").append(
                    String.format("[#%02x%02x%02x]", Color.red(mColor), Color.green(mColor), Color.blue(mColor))
            );
            sb.append(", mMask1=").append(TagListSingleton.longToBinStr(mMask1));
            sb.append('}');
            return sb.toString();
        }
    }
}
