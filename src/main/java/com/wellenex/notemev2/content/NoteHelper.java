/*
 * Static helpers that build ContentValues and call ContentResolver against the note content URI:
 * insert, existence check, update, delete all, and bulk tag-mask changes. Each note stores
 * tag_mask1, a bit field with one bit per tag, and create and modify dates as integers from
 * DateTimeUtil.calendarToInt. The dummy-note generators count the tag rows, draw random masks
 * below 2^tagCount, and choose titles and texts from fixed arrays to fill the store with test
 * data.
 */
package com.wellenex.notemev2.content;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.util.DateTimeUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class NoteHelper {

    private static final String TAG = "NoteHelper";

    /**
     * Returns a fixed title, with randomNo appended only when appendRandomNumber is set. Because
     * the Random is reseeded with the current time, calls within the same millisecond get the same
     * index.
     */
    private static String getDummyNoteTitle(boolean appendRandomNumber, int randomNo){
	    String[] titleText = {"Task In Hand",
                "Note Me Feature List",
                "This is just a long title text note to check the title display",
                "The 100000 downloads",
                "Somthing with yyyyqqqq"};

        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        int randomNum = rand.nextInt();
        int index = 0;
        // Only the first four titles are ever picked
        if(randomNum < 0){
            // Negative draws are flipped before the modulo; for example, -7 becomes 7, and 7 % 4
            // gives index 3.
            index = (randomNum * -1) % 4;
        }else{
            index = randomNum % 4;
        }

	    if(appendRandomNumber){
            return titleText[index]+randomNo;
        }else{
            return titleText[index];
        }

    }

    /**
     * Picks one text at random from the inline strings plus a long text read from resources,
     * optionally appending randomNo.
     */
    private static String getDummyNoteText(Context context, boolean appendRandomNumber,
                                           int randomNo){
        String[] titleText = {"Huntington's disease is an incurable neurodegenerative  genetic disorder that affects " +
                "muscle coordination and some cognitive functions, typically becoming noticeable in middle age. It is the " +
                "most common genetic cause of abnormal involuntary writhing movements called chorea and is much more common " +
                "in people of Western Europe descent. The disease is caused by a dominant mutation  on either of the two copies " +
                "of a gene called Huntingtin, which means any child of an affected parent has a 50% risk of inheriting the disease. " +
                "Physical symptoms of Huntington's disease can begin at any age from infancy to old age, but usually begin between 35 and",
                "Her Majesty's Theatre is a West End theatre, located in the Haymarket, in the City of Westminster. The present building " +
                        "was designed by Charles J. Phipps and was constructed in 1897 for actor-manager Herbert Beerbohm Tree, who established " +
                        "the Royal Academy of Dramatic Art at the theatre. In the early decades of the 20th century, Tree produced spectacular " +
                        "productions of Shakespeare and other classical works, and the theatre hosted premi\uFFFDres by major playwrights such as " +
                        "George Bernard Shaw, J. M. Synge, Noel Coward and J. B. Priestley. Since World War I, the wide flat stage has made the " +
                        "theatre suitable for large-scale musical productions, \t\n" +
                "George Foster Peabody (1852\u20131938) was an American banker and philanthropist. Born in Columbus, Georgia, he and his " +
                        "family moved to Brooklyn in 1866. The young Peabody found work in a wholesale dry goods firm while educating himself " +
                        "through the library of the local YMCA. Through his involvement with the Reformed Church, Peabody met Spencer Trask, and " +
                        "when Trask established his own investment house in 1881 Peabody joined him. Over the following 25 years Peabody amassed a " +
                        "fortune through his various investments, retiring in 1906 to focus on philanthropic work, which included providing the " +
                        "initial funding for the Peabody Awards.",
                "This is just a preview",
                "This is just a text note to test the data ",
                "this is 555-555-0123 to test link\n" +
                        "someone@mail.example\n" +
                        "hello to www.site.example see whats happening\n" +
                        "100 Example St, Sampletown, ZZ 00000"
        };

        String longText = context.getString(R.string.dummy_long_note_text);
        // The array grows by one, and the resource text goes into the last slot; with five inline
        // strings the length becomes 6, so nextInt picks an index from 0 to 5 and can reach it.
        titleText = Arrays.copyOf(titleText, titleText.length + 1);
        titleText[titleText.length-1] = longText;

        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        int index = rand.nextInt(titleText.length);

        if(appendRandomNumber){
            return titleText[index]+randomNo;
        }else{
            return titleText[index];
        }

    }

	/**
	 * Inserts one note with a random title, a random text and a random mask over the existing
	 * tags; the tag cursor is used only for its row count.
	 */
	public static void addDummyNote(Context context, ContentResolver contentResolver){
        Cursor cursor = contentResolver.query(NoteMeContract.Tag.CONTENT_URI,
                new String[]{"_id"},
                null,
                null,
                null);

        int tagCount = cursor.getCount();

        Random rand = new Random();
        // The mask is drawn below 2^tagCount, so only bits 0 to tagCount-1 can be set; for
        // example, 3 tags give maxBit 8 and masks 0 to 7.
        int maxBit = (int)Math.pow(2, tagCount);
        rand.setSeed(System.currentTimeMillis() );

        long tagMask1 = rand.nextInt(maxBit);
        if(tagMask1 < 0){
            tagMask1 *= -1;
        }

        Uri uri = NoteHelper.addNote(contentResolver, getDummyNoteTitle(false,0),
                getDummyNoteText(context,false, 0),tagMask1);
        // A failed insert is only logged; the method still closes the cursor and returns normally.
        if(uri == null){
            Log.e(TAG, "Failed to insert new note into " + NoteMeContract.Note.CONTENT_URI);
        }

        cursor.close();

    }

    /**
     * Passes null times, which the full overload replaces with the current time.
     */
    public static Uri addNote(@NonNull ContentResolver contentResolver,
                                    @NonNull String title, @NonNull String text, long tagMask) {
        return addNote(contentResolver, title, text, tagMask, null, null);
    }

    /**
     * Null createTime or modifyTime defaults to now, each converted through
     * DateTimeUtil.calendarToInt; the URI of the new row returned by ContentResolver.insert is
     * passed back.
     */
    public static Uri addNote(@NonNull ContentResolver contentResolver,
                                    @NonNull String title, @NonNull String text,
                                    long tagMask, Calendar createTime, Calendar modifyTime) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("text", text);
        values.put("tag_mask1", tagMask);

        if(createTime == null){
            createTime = new GregorianCalendar();
        }
        values.put("create_date", DateTimeUtil.calendarToInt(createTime));

        if(modifyTime == null){
            modifyTime = new GregorianCalendar();
        }
        values.put("modify_date", DateTimeUtil.calendarToInt(modifyTime));

        Uri uri = contentResolver.insert(NoteMeContract.Note.CONTENT_URI, values);
        return uri;
    }


    /**
     * Queries the note's id URI and returns true only when exactly one row comes back; the cursor
     * is closed before returning.
     */
    public static boolean isNoteExist(ContentResolver contentResolver, long noteId){
        Cursor cursor = contentResolver.query(
                ContentUris.withAppendedId(NoteMeContract.Note.CONTENT_URI, noteId),
                new String[]{"_id"},
                null,
                null,
                null
        );
        boolean isNoteExist = false;
        if(cursor.getCount() ==  1){
            isNoteExist = true;
        }
        cursor.close();
        return isNoteExist;
    }


    /**
     * Replaces the title, text and mask and sets modify_date to now; it returns the number of rows
     * the provider reports as updated.
     */
    public static int updateNote(ContentResolver contentResolver, Uri noteUri, String title, String text, long tagMask) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("text", text);
        values.put("tag_mask1", tagMask);

        values.put("modify_date", DateTimeUtil.calendarToInt(new GregorianCalendar()));

        return contentResolver.update(noteUri, values, null, null);
    }

    /**
     * Changes only the mask and leaves modify_date untouched.
     */
    public static int updateNote(ContentResolver contentResolver, Uri noteUri, long tagMask) {
        ContentValues values = new ContentValues();
        values.put("tag_mask1", tagMask);

        return contentResolver.update(noteUri, values, null, null);
    }

    /**
     * Adds addCount notes titled "Note: 1" to "Note: addCount", each text with the same number
     * appended. A single Random seeded once is reused across the loop, so the masks vary between
     * notes.
     */
    public static void addDummyNotes(Context context, ContentResolver contentResolver,
                                                  int addCount){
        Cursor cursor = contentResolver.query(NoteMeContract.Tag.CONTENT_URI,
                new String[]{"_id"},
                null,
                null,
                null);

        int tagCount = cursor.getCount();

        Random rand = new Random();
        int maxBit = (int)Math.pow(2, tagCount);
        rand.setSeed(System.currentTimeMillis() );
        for(int i =0;i < addCount;i++){
            long tagMask = rand.nextInt(maxBit);
            if(tagMask < 0){
                tagMask *= -1;
            }

            Uri uri = NoteHelper.addNote(contentResolver, "Note: "+(i+1),
                            getDummyNoteText(context,true, i+1),tagMask);
            if (uri == null) {
                Log.e(TAG, "Failed to insert new note into " + NoteMeContract.Note.CONTENT_URI);
            }
        }

        cursor.close();
    }

    /**
     * With no selection, the delete covers every note.
     */
    public static void deleteAllNotes(ContentResolver contentResolver){
        contentResolver.delete(NoteMeContract.Note.CONTENT_URI, null, null);
    }

    public static void addRemoveTagsForNoteIds(ContentResolver contentResolver,
                                               List<Long> noteIds, long addMask, long removeMask){
    }

    /**
     * Each note's mask has the bits in removeTagMask cleared and those in addTagMask set: the
     * provider applies the value as an SQL expression. For removeTagMask 4 and addTagMask 0 this
     * builds the text "((tag_mask1 & (~4)) | 0)". With no selection, the update covers every note.
     */
    public static void addRemoveTagsForAllNotes(ContentResolver contentResolver,
                                                long addTagMask, long removeTagMask){
        ContentValues values = new ContentValues();
        String tagMaskUpdate = "((tag_mask1 & (~" + removeTagMask + ")) | " + addTagMask + ")";
        values.put("tag_mask1", tagMaskUpdate);

        contentResolver.update(NoteMeContract.Note.CONTENT_URI, values, null, null);
    }
}
