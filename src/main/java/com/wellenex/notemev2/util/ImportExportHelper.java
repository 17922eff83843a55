/*
 * Converts notes to and from a plain text export format and imports parsed notes into the app's
 * content store. Export writes one block per note: an id line wrapped in dashes, a title line, a
 * tags line, two timestamps, a note text marker, the body and a blank line. Import reads a file
 * through a BufferedReader. extractNoteStr cuts the file into per-note line lists using mark and
 * reset, and extractNoteFromNoteStr turns each list into a Note. importNotes then creates missing
 * tags through importTags before adding each note. A file whose first line is not an id line is
 * read as a single note titled after the file name.
 */
package com.wellenex.notemev2.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.wellenex.notemev2.content.NoteHelper;
import com.wellenex.notemev2.content.TagHelper;
import com.wellenex.notemev2.content.TagListSingleton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ImportExportHelper {
    private static final String TAG = ImportExportHelper.class.getSimpleName();

    /**
     * An id line is EXPORT_ID_PRE, the id and EXPORT_ID_SUF, e.g. '----- 12 -----'; import
     * recognises it by that prefix and suffix alone.
     */
    private static final String EXPORT_ID_PRE = "----- ";
    private static final String EXPORT_ID_SUF = " -----";
    private static final String EXPORT_TITLE_PRE = "TITLE: ";
    /**
     * No space follows the colon: tag names come right after it, separated by commas.
     */
    private static final String EXPORT_TAGS_PRE = "TAGS:";
    private static final String EXPORT_NOTE_CREATED_ON_PRE = "NOTE CREATED ON: ";
    private static final String EXPORT_NOTE_MODIFIED_ON_PRE = "NOTE MODIFIED ON: ";
    /**
     * Marker line with nothing after it; the body starts on the next line.
     */
    private static final String EXPORT_NOTE_TEXT_PRE = "NOTE TEXT:";

    // This is a very basic note class used on import/export.
    public static class Note {

        private final Long id;
        private final String title;
        private final String noteText;
        private final Calendar createDate;
        private final Calendar modifyDate;
        private final long tagMask1;
        private final List<TagListSingleton.Tag> tagList;

        public Note(Long id, String title, String noteText,
                    Calendar createDate, Calendar modifyDate,
                    long tagMask1) {
            this(id, title, noteText, createDate, modifyDate, tagMask1, null);
        }

        public Note(Long id, String title, String noteText,
                    Calendar createDate, Calendar modifyDate,
                    long tagMask1, List<TagListSingleton.Tag> tagList) {
            this.id = id;
            this.title = title;
            this.noteText = noteText;
            this.createDate = createDate;
            this.modifyDate = modifyDate;
            this.tagMask1 = tagMask1;
            this.tagList = tagList;
        }

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNoteText() {
            return noteText;
        }

        public Calendar getCreateDate() {
            return createDate;
        }

        public Calendar getModifyDate() {
            return modifyDate;
        }

        public long getTagMask1() {
            return tagMask1;
        }

        public List<TagListSingleton.Tag> getTagList() {
            return tagList;
        }


        /**
         * toString and the exporter both call getTime on the two dates, so neither date may be
         * null.
         */
        @Override
        public String toString() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final StringBuilder sb = new StringBuilder("Note{");
            sb.append("id=").append(id);
            sb.append(", title='").append(title).append('\'');
            sb.append(", createDate=").append(sdf.format(createDate.getTime()));
            sb.append(", modifyDate=").append(sdf.format(modifyDate.getTime()));
            sb.append(", tagMask1=").append(tagMask1);
            sb.append(", tagList=").append(tagList);
            sb.append(", noteText='").append(noteText).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Appends the tags selected by tagMask as 'Name [#rrggbb]', joined by commas with no space; a
     * tag 'Home' with color 0xFF3366CC gives 'Home [#3366cc]'. Alpha is dropped, so import
     * restores an opaque color.
     */
    private static void getTagString(Context context, long tagMask, StringBuilder sb) {
        ArrayList<TagListSingleton.Tag> tagList = TagListSingleton.getInstance(context.getContentResolver()).getListByFilter(null, tagMask);
        int tagListSize = tagList.size();
        for (int i= 0; i < tagListSize; i++) {
            TagListSingleton.Tag tag = tagList.get(i);
            // A null entry writes no text but still gets its separating comma.
            if (tag != null) {
                sb.append(tag.mName);
                sb.append(String.format(" [#%02x%02x%02x]", Color.red(tag.mColor), Color.green(tag.mColor), Color.blue(tag.mColor)));
            }
            if (i < tagListSize-1) {
                sb.append(",");
            }
        }
    }

    /**
     * Builds one export block; windows selects CRLF line ends for the markers and turns each LF in
     * the body into CRLF. The block ends with two line ends, which leaves a blank line before the
     * next id line. The dates must be non-null, and so must the text when windows is set.
     */
    public static String noteCursorToExportStr(Context context, Note note, boolean windows) {
        String lineEnd = (windows) ? "\r\n" : "\n";
        StringBuilder sb = new StringBuilder(200);
        sb.append(EXPORT_ID_PRE);
        sb.append(note.getId());
        sb.append(EXPORT_ID_SUF);
        sb.append(lineEnd);
        sb.append(EXPORT_TITLE_PRE);
        sb.append(note.getTitle());
        sb.append(lineEnd);
        sb.append(EXPORT_TAGS_PRE);
        getTagString(context, note.getTagMask1(), sb);
        sb.append(lineEnd);
        // Same pattern as the import parser uses, so the two must change together.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sb.append(EXPORT_NOTE_CREATED_ON_PRE);
        sb.append(sdf.format(note.getCreateDate().getTime()));
        sb.append(lineEnd);
        sb.append(EXPORT_NOTE_MODIFIED_ON_PRE);
        sb.append(sdf.format(note.getModifyDate().getTime()));
        sb.append(lineEnd);
        sb.append(EXPORT_NOTE_TEXT_PRE);
        sb.append(lineEnd);
        if (windows) {
            sb.append(note.getNoteText().replaceAll("\n", lineEnd));
        } else {
            sb.append(note.getNoteText());
        }
        sb.append(lineEnd);
        sb.append(lineEnd);

        return sb.toString();
    }


    public static List<Note> extractNotesFromFile(String filePath) {
        return extractNotesFromFile(new File(filePath));
    }


    /**
     * True only for a line that both starts and ends with the dash markers, so a body line like
     * '----- notes' does not count.
     */
    private static boolean isNoteMeExportedNote(String line) {
        return (line.startsWith(EXPORT_ID_PRE) && line.endsWith(EXPORT_ID_SUF));
    }

    /**
     * Reads the next note's lines and leaves r positioned at the following id line. Returns null
     * at end of file or on a read error, which stops the caller's loop; otherwise the list holds
     * at least the first line. In an exported file a note ends at the next id line; in any other
     * file the rest of the file forms one note.
     */
    private static List<String> extractNoteStr(BufferedReader r) {
        List<String> stringList = new ArrayList<>();
        try {
            boolean meFile = false;
            r.mark(200); // We can't have an id line more than 200 chars
            String line = r.readLine();
            if (line == null) { 
                // End of the file
                return null; 
            }

            if (isNoteMeExportedNote(line)) {
                // Looks like we got an exported note from ourself.
                meFile = true;
            }

            // keep the first line and mark after it
            stringList.add(line);
            r.mark(5000);

            boolean firstLine = false;
            while ((line = r.readLine()) != null) {
                if (meFile) {
                    // Example: after the body of note 12, reading '----- 13 -----' resets r to the
                    // mark set just before that line, so the next call starts note 13 with it.
                    if (!firstLine && line.startsWith(EXPORT_ID_PRE) && line.endsWith(EXPORT_ID_SUF)) {
                        // Start of the next note; go back so the next call reads it.
                        r.reset();
                        break;
                    }
                    firstLine = false;
                    stringList.add(line);
                } else {
                    // Plain file: every line is kept, including lines that look like id markers.
                    stringList.add(line);
                }

                // The mark size here is big. but that is fine. 
                // if we mark here we need reset once we reach a new line.
                // If the mark size is small and we lose, we will lose the note text.
                r.mark(5000);
            }


        } catch (Exception e) {
            Log.w(TAG, "Exception occurred extracting note", e);
            // Lines gathered so far are dropped, and returning null ends the whole import loop.
            return null;
        }
        return stringList;
    }

    /**
     * This function won't throw the exception. It catches it, logs it and returns the best we got.
     */
    public static List<Note> extractNotesFromFile(File file) {
        BufferedReader bufferedReader = null;
        List<Note> noteList = new ArrayList<>();

        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            List<String> noteStr;
            // Loop ends at end of file or at the first read error, both reported as null by
            // extractNoteStr.
            while ((noteStr = extractNoteStr(bufferedReader)) != null) {
                if (noteStr.size() > 0) {
                    Note n = extractNoteFromNoteStr(file, noteStr);
                    // A null note means parsing it threw; only that note is dropped and reading
                    // continues.
                    if (n != null) {
                        noteList.add(n);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while importing file=" + file, e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close file=" + file, e);
                }
            }
        }

        return noteList;
    }

    /**
     * Turns one note's lines into a Note. Each line is matched against the field prefixes in
     * order; any other line, blank ones included, is body text with '\n' appended. A body line
     * that happens to start with a known prefix is read as that field. Fields not found keep their
     * defaults: null id, null title, the current time for both dates and an empty tag list.
     */
    private static Note extractNoteFromNoteStr(File file, List<String> noteStr) {
        Long noteId = null;
        String noteTitle = null;
        StringBuilder sb = new StringBuilder();
        Calendar createDate = Calendar.getInstance(); 
        Calendar modifyDate = Calendar.getInstance();
        List<TagListSingleton.Tag> tagList = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        boolean meFile = false;
        // The first line decides the file kind; only a plain file gets a title taken from the file
        // name.
        if (isNoteMeExportedNote(noteStr.get(0))) {
            meFile = true;
        }

        try {
            for (String line : noteStr) {
                if (line.startsWith(EXPORT_ID_PRE) && line.endsWith(EXPORT_ID_SUF)) {
                    // Example: '----- 12 -----' loses both markers and leaves '12', parsed to 12L;
                    // anything non-numeric leaves noteId null.
                    line = line.replace(EXPORT_ID_PRE, "");
                    line = line.replace(EXPORT_ID_SUF, "");
                    try {
                        noteId = Long.valueOf(line);
                    } catch (Exception e) {
                        Log.w(TAG, "Parsing id failed. So we will just create new note.", e);
                    }
                } else if (line.startsWith(EXPORT_TITLE_PRE)) {
                    line = line.replace(EXPORT_TITLE_PRE, "");
                    noteTitle = line;
                } else if (line.startsWith(EXPORT_TAGS_PRE)) {
                    // Split the whole string by ",". This should give us the individual tags.
                    // Use [ and ] to parse tag color. Parse till we reach end of the string.
                    // This handles a tag like Testing,Me [#Red],You [#Blue]
                    line = line.replace(EXPORT_TAGS_PRE, "");
                    // An empty tags line splits into one empty string, whose empty name is
                    // skipped.
                    String [] tags = line.split(",");
                    for (String tag : tags) {
                        // For 'Me [#ff0000]' the name regex strips ' [#ff0000]' and leaves 'Me',
                        // and the color chain strips up to '[' and the trailing ']' and leaves
                        // '#ff0000'. For 'Testing' with no brackets the whole text 'Testing'
                        // reaches parseColor; if that throws, the mid grey default stays.
                        String name = tag.replaceAll(" \\[#.*\\]", "").trim();
                        if (name.length() > 0) {
                            String colortag = tag.replaceAll("^.*\\[", "").replaceAll("]$", "");
                            int color = Color.rgb(0x80, 0x80, 0x80);
                            if (colortag.length() > 0) {
                                try {
                                    color = Color.parseColor(colortag);
                                } catch (IllegalArgumentException e) {
                                    Log.w(TAG, "Parsing tag color failed. So we will just use default.", e);
                                }
                            }
                            // importTags reads only mName and mColor of these tags.
                            tagList.add(new TagListSingleton.Tag(-1L, name, color, 0L));
                        }
                    }
                } else if (line.startsWith(EXPORT_NOTE_CREATED_ON_PRE)) {
                    line = line.replace(EXPORT_NOTE_CREATED_ON_PRE, "").trim();
                    try {
                        Date d = sdf.parse(line);
                        // Date.getYear counts from 1900, hence the +1900; months are zero-based in
                        // both Date and Calendar, so they copy unchanged. Parsing and the copy
                        // both use the default time zone.
                        createDate.set(d.getYear()+1900, d.getMonth(), d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds());
                    } catch (ParseException e) {
                        Log.w(TAG, "Parsing create date failed. So we will use current time.", e);
                    }
                } else if (line.startsWith(EXPORT_NOTE_MODIFIED_ON_PRE)) {
                    line = line.replace(EXPORT_NOTE_MODIFIED_ON_PRE, "").trim();
                    try {
                        Date d = sdf.parse(line);
                        modifyDate.set(d.getYear()+1900, d.getMonth(), d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds());
                    } catch (ParseException e) {
                        Log.w(TAG, "Parsing modify date failed. So we will use current time.", e);
                    }
                } else if (line.startsWith(EXPORT_NOTE_TEXT_PRE)) {
                    // ignore this we will take the whole lines afterwards. It really doesn't matter what we get here.
                } else {
                    sb.append(line);
                    sb.append("\n");
                }
            }

            // An exported note without a title line keeps a null title; only a plain file falls
            // back to the file name.
            if (!meFile && noteTitle == null) {
                // we will set the note title to the filename of the file
                String fileName = file.getName();
                // Example: 'list.backup.txt' becomes 'list.backup', and 'README' has no dot and is
                // used whole.
                int lastIndex = fileName.lastIndexOf('.');
                if (lastIndex != -1) {
                    // get it without the extension
                    fileName = fileName.substring(0, fileName.lastIndexOf('.'));
                }
                noteTitle = fileName;
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception occurred extracting note", e);

            // Any other failure drops only this note.
            return null;
        }

        // Mask is 0 here; importNotes derives the real mask from tagList.
        return new Note(noteId, noteTitle, sb.toString(), createDate, modifyDate, 0, tagList);
    }

    /**
     * Totals gathered by importTags and importNotes, for dry runs and real imports alike. The set
     * getters return the live sets, not copies.
     */
    public static class ImportInfo {
        private int newNotesCount = 0;
        private String orgFilesFolder = "";
        private HashSet<String> newTagSet = new HashSet<>();
        /**
         * Names of new tags that did not fit under the tag limit in importTags.
         */
        private HashSet<String> tagsCantCreate = new HashSet<>();

        public int getNewNotesCount() {
            return newNotesCount;
        }

        public String getOrgFilesFolder() {
            return orgFilesFolder;
        }

        public HashSet<String> getNewTagSet() {
            return newTagSet;
        }

        public HashSet<String> getTagsCantCreate() {
            return tagsCantCreate;
        }

        public void incrementNewNoteCount(int incBy) {
            newNotesCount += incBy;
        }

        public void addToNewTagSet(String tag) {
            newTagSet.add(tag);
        }

        public void addToTagCantCreateSet(String tag) {
            tagsCantCreate.add(tag);
        }

        public void setOrgFilesFolder(String folder) {
            orgFilesFolder = folder;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ImportInfo{");
            sb.append("newNotesCount=").append(newNotesCount);
            sb.append(", orgFilesFolder='").append(orgFilesFolder).append('\'');
            sb.append(", newTagSet=").append(newTagSet);
            sb.append(", tagsCantCreate=").append(tagsCantCreate);
            sb.append('}');
            return sb.toString();
        }

        public int getNewTagSetSize() {
            return newTagSet.size();
        }
    }

    /**
     * Records in info every tag name not yet known to the tag list and, outside a dry run, creates
     * the ones that fit. Tags are accepted while new plus existing stays below 32: with 30
     * existing tags, two new names are accepted and a third goes to tagsCantCreate. A name seen on
     * several notes is stored once in the set, and tempTagMap keeps the color from its last
     * occurrence. The result is always 0; importNotes reads info instead.
     */
    private static long importTags(ContentResolver cr, List<Note> noteList, boolean dryRun, ImportInfo info) {
        TagListSingleton tagListSingleton = TagListSingleton.getInstance(cr);
        HashMap<String, TagListSingleton.Tag> tempTagMap = new HashMap<>();

        for (Note note : noteList) {
            // Every note needs a non-null tag list; the six-argument Note constructor leaves it
            // null.
            for (TagListSingleton.Tag tl : note.getTagList()) {
                if (tagListSingleton.getTagByName(tl.mName) == null) { // We didn't find the tag
                    if (info.getNewTagSetSize() + tagListSingleton.getTagList().size() < 32) {
                        info.addToNewTagSet(tl.mName);
                        tempTagMap.put(tl.mName, tl);
                    } else {
                        info.addToTagCantCreateSet(tl.mName);
                    }
                }
            }
        }

        // Creation runs only after the whole scan, so the limit is checked against the tag count
        // from before any new tag is added.
        if (!dryRun) {
            for (String tagName : info.getNewTagSet()) {
                TagListSingleton.Tag tag = tempTagMap.get(tagName);

                // We ignore the return value as we have already checked the limits.
                TagHelper.addTag(cr, tag.mName, tag.mColor);
            }
        }

        return 0;
    }

    /**
     * Creates tags first, then adds each note with a tag mask built from its tag list and reports
     * progress after each one. In a dry run nothing is written, newNotesCount still ends equal to
     * the list size and progressListener is never called, so it may be null only then.
     */
    public static ImportInfo importNotes(ContentResolver cr, List<Note> noteList, boolean dryRun, DBUtil.BatchProgressListener progressListener) {
        ImportInfo info = new ImportInfo();

        // Runs before the note loop so the new tags are created before masks are built from them.
        importTags(cr, noteList, dryRun, info);

        TagListSingleton tagListSingleton = TagListSingleton.getInstance(cr);

        for (Note note : noteList) {
            info.incrementNewNoteCount(1);
            if (!dryRun) {
                long tagMask1 = tagListSingleton.getCombinedTagMask(note.getTagList());
                NoteHelper.addNote(cr, note.getTitle(), note.getNoteText(), tagMask1, note.getCreateDate(), note.getModifyDate());
                // Percent done: the third of four notes reports 3 * 100.0 / 4 = 75.0, and the last
                // reports 100.0.
                progressListener.onUpdate("", info.getNewNotesCount() * 100.0 / noteList.size());
            }
        }

        return info;
    }
}
