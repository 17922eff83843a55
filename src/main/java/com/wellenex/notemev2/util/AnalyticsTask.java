/*
 * Collects a snapshot of the note and tag counts, the app version and many user settings, and
 * reports each one as a separate non-interaction event to a Google Analytics tracker. A single
 * shared instance keeps runs from overlapping. execute sets an AtomicBoolean before it starts a
 * background AsyncTask, and that task clears the same flag when it finishes or fails. On the
 * background thread, the task counts rows in two database tables and reads the settings. It then
 * sends 22 events one after another, pausing one second after each.
 */
package com.wellenex.notemev2.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.db.DBOpenHelper;
import com.wellenex.notemev2.fragment.SettingsFragment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnalyticsTask {
    private static final String TAG = "AnalyticsTask";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AnalyticsTask INSTANCE;

    private final Context context;
    private final Tracker tracker;
    /**
     * Shared with each AnalyticsAsyncTask that execute starts. It is true from the moment execute
     * starts a run until that run's doInBackground reaches its finally block.
     */
    private AtomicBoolean isAnalyticsRunning = new AtomicBoolean(false);

    private AnalyticsTask(Context context, Tracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    /**
     * Synchronized so two threads can't both see a null INSTANCE and create two objects. Only the
     * context and tracker from the first call are kept; the arguments of any later call are
     * ignored.
     */
    public synchronized static AnalyticsTask getInstance(Context context, Tracker tracker) {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsTask(context, tracker);
        }
        return INSTANCE;
    }

    /**
     * Does nothing while a run is still in progress. The check and the set both happen under this
     * method's lock, so two callers can't both start a run. The flag is cleared from the
     * background thread, not here.
     */
    public synchronized void execute() {
        if (isAnalyticsRunning.get()) {
            return;
        }

        // Set before the task starts, so a call that arrives while the task runs returns at the
        // check above.
        isAnalyticsRunning.set(true);
        // A new AsyncTask object is made each time, because one AsyncTask instance can be executed
        // only once.
        AnalyticsAsyncTask analyticsAsyncTask = new AnalyticsAsyncTask(context, tracker, isAnalyticsRunning);
        analyticsAsyncTask.execute();
    }

    /**
     * Gathers the values and sends the hits on AsyncTask's background thread. It returns no result
     * and has no onPostExecute, so the shared flag is the only sign that a run has finished.
     */
    public class AnalyticsAsyncTask extends AsyncTask<Void, Void, Void> {
        private final String TAG = AnalyticsAsyncTask.class.getSimpleName();
        private final Context context;
        private final Tracker tracker;
        /**
         * Built once per run in the constructor. Each count method opens and closes its own
         * database through it.
         */
        private final DBOpenHelper mDbOpenHelper;
        private final NoteMeSettings settings;
        private final AtomicBoolean isAnalyticsRunning;

        public AnalyticsAsyncTask(Context context, Tracker tracker, AtomicBoolean isAnalyticsRunning) {
            this.context = context;
            this.mDbOpenHelper = new DBOpenHelper(context);
            this.tracker = tracker;
            this.isAnalyticsRunning = isAnalyticsRunning;
            this.settings = NoteMeSettings.getInstance(context);
        }

        /**
         * Counts notes by querying only the _id column of the notes table, with no filter, and
         * taking the cursor's row count, so every row is counted once. The cursor and the database
         * are closed before returning. Any exception from the query propagates to doInBackground,
         * which stops the run.
         */
        private int getTotalNotes() {
            SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
            Cursor cursor = db.query(
                    "notes",
                    new String[] {"_id"},
                    null,
                    null,
                    null,
                    null,
                    null
            );
            int noteCount = cursor.getCount();
            cursor.close();

            db.close();
            return noteCount;
        }

        /**
         * Counts tags the same way getTotalNotes counts notes, using the tags table.
         */
        private int getTotalTags() {
            SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
            Cursor cursor = db.query(
                    "tags",
                    new String[] {"_id"},
                    null,
                    null,
                    null,
                    null,
                    null
            );
            int tagCount = cursor.getCount();
            cursor.close();

            db.close();
            return tagCount;
        }

        /**
         * Maps the stored sort field to an event label. The label stays an empty string for any
         * enum value that is not one of the three cases.
         */
        private String getSortByStr() {
            String sortByStr = "";
            NoteMeSettings.NoteSortOrderBy noteSortOrderBy = settings.getNoteSortBy();
            switch (noteSortOrderBy) {
                case TITLE:
                    sortByStr = "sort_by_title";
                    break;
                case CREATION_DATE:
                    sortByStr = "sort_by_create_date";
                    break;
                case MODIFICATION_DATE:
                    sortByStr = "sort_by_modify_date";
                    break;
            }
            return sortByStr;
        }

        /**
         * The label depends only on whether ascending order is set; any other state yields
         * sort_desc.
         */
        private String getSortOrderStr() {
            return settings.isNoteSortOrderAsc() ? "sort_asec" : "sort_desc";
        }

        /**
         * Sends the hits in a fixed order: the two counts first, then the app version and the
         * settings. Preset indexes 0 to 2 are reported as presetTime1 to presetTime3 and
         * presetType1 to presetType3. Any exception stops the remaining hits and is only logged;
         * this includes the RuntimeException that send throws on interruption. The finally block
         * always clears the shared flag so the next execute can start a new run.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // Each event uses category custom, an action naming the value, and the value itself as
            // a string label. setNonInteraction(true) keeps these hits from counting as user
            // interaction in session metrics. Booleans are sent as the strings true or false, and
            // numbers are sent through String.valueOf or string concatenation.
            try {
                // Both counts are read before any hit is sent, so a database failure means no
                // event at all goes out.
                int totalNoteCount = getTotalNotes();
                int totalTagCount = getTotalTags();

                // totalNote
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("totalNoteCount")
                                .setLabel(totalNoteCount + "")
                                .setNonInteraction(true)
                                .build());

                // totalTag
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("totalTagCount")
                                .setLabel(totalTagCount + "")
                                .setNonInteraction(true)
                                .build());

                // app version
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("appVersion")
                                .setLabel(SettingsFragment.getAppVersionName(context))
                                .setNonInteraction(true)
                                .build());

                // sort by
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("sortBy")
                                .setLabel(getSortByStr())
                                .setNonInteraction(true)
                                .build());

                // sort order
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("sortOrder")
                                .setLabel(getSortOrderStr())
                                .setNonInteraction(true)
                                .build());

                // showPreview?
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("isShowNotePreview")
                                .setLabel(settings.isShowNoteSummary() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // fontSize
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("noteTextFontSize")
                                .setLabel(String.valueOf(settings.getNoteTextSize()))
                                .setNonInteraction(true)
                                .build());

                // auto email link
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("autoLinkEmail")
                                .setLabel(settings.isAutoLinkEmail() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // auto phone link
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("autoLinkPhone")
                                .setLabel(settings.isAutoLinkPhone() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // auto web link
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("autoLinkWeb")
                                .setLabel(settings.isAutoLinkWeb() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // auto map link
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("autoLinkMap")
                                .setLabel(settings.isAutoLinkMap() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // windows compatible
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("exportWinComp")
                                .setLabel(settings.isWindowsCompatibleNewLine() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // vibrate on reminder
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("remindVibrate")
                                .setLabel(settings.doesReminderVibrate() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // flashing led
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("flashingLED")
                                .setLabel(settings.isFlashingLed() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

                // default reminder snooze time in mins
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("defSnoozeMins")
                                .setLabel(String.valueOf(settings.getReminderDefSnoozeTimeInMinutes()))
                                .setNonInteraction(true)
                                .build());

                // preset time1
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("presetTime1")
                                .setLabel(String.valueOf(settings.getPresetTime(0)))
                                .setNonInteraction(true)
                                .build());

                // preset time2
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("presetTime2")
                                .setLabel(String.valueOf(settings.getPresetTime(1)))
                                .setNonInteraction(true)
                                .build());

                // preset time3
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("presetTime3")
                                .setLabel(String.valueOf(settings.getPresetTime(2)))
                                .setNonInteraction(true)
                                .build());

                // preset type1
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("presetType1")
                                .setLabel(String.valueOf(settings.getPresetType(0)))
                                .setNonInteraction(true)
                                .build());

                // preset type2
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("presetType2")
                                .setLabel(String.valueOf(settings.getPresetType(1)))
                                .setNonInteraction(true)
                                .build());

                // preset type3
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("presetType3")
                                .setLabel(String.valueOf(settings.getPresetType(2)))
                                .setNonInteraction(true)
                                .build());

                // help us improve
                send(
                        new HitBuilders.EventBuilder()
                                .setCategory("custom")
                                .setAction("helpUsImprove")
                                .setLabel(settings.isAppAnalyticsEnabled() ? "true" : "false")
                                .setNonInteraction(true)
                                .build());

            } catch (Exception e) {
                // Logged rather than rethrown, so a failed run ends quietly and the next execute
                // call can start it again.
                Log.e(TAG, "Exception occurred", e);
            } finally {
                // Runs on success, on exception and on interruption. Without it the flag would
                // stay true and every later execute would return early.
                isAnalyticsRunning.set(false);
            }
            return null;
        }

        /**
         * Hands one built hit to the tracker, then blocks the background thread for one second.
         * The 22 hits of a run therefore take at least 22 seconds, and the run stays marked as
         * running for that whole time.
         */
        private void send(Map<String, String> map) {
            tracker.send(map);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e(TAG, "Thread interruption occurred", e);
                // Rethrown unchecked so that the catch in doInBackground ends the run, instead of
                // the run carrying on and sending hits without pauses.
                throw new RuntimeException("Thread interruption occurred", e);
            }
        }

        private void logEventParams(Map<String, String> map) {
        }
    }
}
