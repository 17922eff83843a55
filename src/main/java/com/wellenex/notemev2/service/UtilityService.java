/*
 * Runs note deletion, export to text files and import from files as queued background work on the
 * IntentService worker thread. Static start methods put arguments into an Intent under an action
 * string and start the service in the foreground. onHandleIntent reads the action and passes the
 * extras to one handler. Each handler first promotes the service to the foreground, then works
 * through the content resolver, splitting id arrays with DBUtil.runInSmallBatches. Handlers report
 * progress, completion or errors as notifications that open the note list, and export also sends
 * an info or error status as a local broadcast.
 */
package com.wellenex.notemev2.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.activity.NoteListActivity;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.dialog.ImportPreviewDialog;
import com.wellenex.notemev2.util.DBUtil;
import com.wellenex.notemev2.util.DateTimeUtil;
import com.wellenex.notemev2.util.ImportExportHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class UtilityService extends IntentService {
    private static final String TAG = "UtilityService";

    /**
     * Notification channel ids: BackGroundService carries the low-importance foreground
     * notification, and BackGroundNotification carries the high-importance progress and error
     * notifications built by createNotificationBuilder.
     */
    private static class Channels {
        private static class BackGroundService {
            private static final String ID = "com.quicknotes.channel.backgroundservice";
        }

        private static class BackGroundNotification {
            private static final String ID = "com.quicknotes.channel.backgroundnotif";
        }
    }

    /**
     * Action strings and extra keys shared by the start methods, which write them into the Intent,
     * and onHandleIntent, which reads them back; both sides must use the same key for each value
     * or the handler receives null or a default.
     */
    public static class Actions {
        public static class ExportNotesById {
            private static class Args {
                private static final String ACTION = "com.wellenex.notemev2.service.utility.action.EXPORT_NOTES_BY_ID";

                private static class IntentKeys {
                    private static final String NOTE_ID_LIST = "note_id_list";
                    private static final String EXPORT_DIR = "export_dir";
                    private static final String IS_WINDOWS_COMPATIBLE_NEW_LINE = "is_windows_compatible_new_line";
                    private static final String IS_OUTPUT_TO_SINGLE_FILE = "is_output_to_single_file";
                }
            }

            /**
             * Public so receivers can register for the export status broadcast and read its
             * extras; sendExportStatus fills STATUS_TYPE with "info" or "error" and EXPORT_DIR
             * with the target directory.
             */
            public static class Broadcast {
                public static final String ACTION = "com.wellenex.notemev2.service.utility.action.EXPORT_NOTES_STATUS";

                public static class IntentKeys {
                    public static final String STATUS_TYPE = "status_type";
                    public static final String STATUS_CODE = "status_code";
                    public static final String PERCENT_COMPLETE = "percent_complete";
                    public static final String EXPORT_DIR = "export_dir";
                }
            }
        }

        /**
         * The single-note delete carries the note's content URI as the Intent data rather than as
         * an extra, so it needs no key.
         */
        private static class DeleteNotesById {
            private static final String ACTION = "com.wellenex.notemev2.service.utility.action.DELETE_NOTES_BY_ID";
        }

        private static class DeleteNotesByIdList {
            private static final String ACTION = "com.wellenex.notemev2.service.utility.action.DELETE_NOTES_BY_ID_LIST";

            private static class IntentKeys {
                private static final String NOTE_ID_LIST = "note_id_list";
            }
        }

        private static class ImportNotesFromFileList {
            private static final String ACTION = "com.wellenex.notemev2.service.utility.action.IMPORT_NOTES_FROM_FILE_LIST";

            private static class Args {
                private static class IntentKeys {
                    private static final String FILE_NAME_LIST = "file_name_list";
                }
            }
        }
    }

    public static class AppNotification {
        /**
         * Fixed notification ids. Notifications posted with the same id replace each other, so
         * every error from showErrorNotification overwrites the previous one under id 1. The
         * foreground ids differ from the progress ids (EXPORT_NOTES 2 versus NOTE_EXPORT_BY_ID
         * 12), so the two notifications are separate.
         */
        public enum ID {
            ERROR(1),
            EXPORT_NOTES(2),
            IMPORT_NOTES(3),
            REMINDER_SETUP(4),
            REMINDER_EXPIRED(5),
            REMINDER_ADD(6),
            REMINDER_REMOVE(7),
            REMINDER_REMOVE_BY_NOTE_ID(8),
            REMINDER_SNOOZE(9),
            NOTE_DELETE(10),
            NOTE_DELETE_LIST(11),
            NOTE_EXPORT_BY_ID(12),
            NOTE_IMPORT(13),
            NOTE_START_OFFSET(1000);
            // reserve ids 1-1000 only for other notification
            // so next notification should start from  1001

            int value;

            ID(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * Holds the same bound, 1000, as NOTE_START_OFFSET.
         */
        private static final int RESERVED_ID_END = 1000;
    }

    /**
     * IntentService needs a worker thread name; intents are handled one after another on that
     * thread, so a delete queued behind an export waits until the export finishes.
     */
    public UtilityService() {
        super("UtilityService");
    }

    /**
     * Must run at the start of every handler: on Android O and later, a service started through
     * ContextCompat.startForegroundService has to call startForeground soon, or the system stops
     * the app. Before O a blank Notification is enough.
     */
    public static void startForegroundServiceIfNeeded(Service service, int notifId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundWithChannel(service, notifId);
        } else {
            service.startForeground(notifId, new Notification());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startForegroundWithChannel(Service service, int notifId) {
        // Low importance keeps the persistent service notification silent; calling
        // createNotificationChannel again with an existing id does not add a second channel, so
        // repeating this on every request is harmless.
        NotificationChannel chan = new NotificationChannel(Channels.BackGroundService.ID,
                service.getString(R.string.notif_channel_name_background_service), NotificationManager.IMPORTANCE_LOW);
        // Private visibility hides the notification's content on a secure lock screen.
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(service, Channels.BackGroundService.ID);
        notifBuilder.setSmallIcon(R.drawable.ic_note_notif_24dp)
                .setOngoing(true).setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(Notification.CATEGORY_SERVICE);
        service.startForeground(notifId, notifBuilder.build());
    }

    /**
     * Using the Row id of the notes
     *
     * @see #handleActionDeleteByNoteRowId
     */
    public static void startActionDeleteNoteByRowId(@NonNull Context context, long noteRowid) {
        // Builds the content URI by appending the row id, e.g. row 42 becomes the note CONTENT_URI
        // with /42 appended, and delegates to the URI form.
        startActionDeleteNoteByRowId(context, ContentUris.withAppendedId(NoteMeContract.Note.CONTENT_URI, noteRowid));
    }

    /**
     * Using the Content URI of the note
     *
     * @param noteUri content URI of the note to delete
     * @see #handleActionDeleteByNoteRowId
     */
    public static void startActionDeleteNoteByRowId(@NonNull Context context, Uri noteUri) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.setData(noteUri);
        intent.setAction(Actions.DeleteNotesById.ACTION);
        // Reminder removal is requested here, before the service runs, by parsing the id back out
        // of the URI; the service's URI handler only deletes the note row.
        ReminderService.startForReminderDeleteByNoteRowId(context, ContentUris.parseId(noteUri));
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * @see #handleActionDeleteByNoteRowId
     */
    public static void startActionDeleteNoteByRowId(@NonNull Context context, long[] noteRowidArr) {
        // Unlike the single-note form, reminders for the whole array are removed later inside the
        // service, in batches, by the array handler.
        Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Actions.DeleteNotesByIdList.IntentKeys.NOTE_ID_LIST, noteRowidArr);
        intent.setAction(Actions.DeleteNotesByIdList.ACTION);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * The flags choose between one combined file and one file per note, and pass a
     * Windows-compatible line-break option on to ImportExportHelper when each note is formatted.
     */
    public static void startActionExportNoteByNoteRowId(@NonNull Context context, long[] noteRowIdList, String exportDir, boolean isOutputToSingleFile, boolean isWindowsCompatibleNewLine) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.putExtra(Actions.ExportNotesById.Args.IntentKeys.NOTE_ID_LIST, noteRowIdList);
        intent.putExtra(Actions.ExportNotesById.Args.IntentKeys.EXPORT_DIR, exportDir);
        intent.putExtra(Actions.ExportNotesById.Args.IntentKeys.IS_OUTPUT_TO_SINGLE_FILE, isOutputToSingleFile);
        intent.putExtra(Actions.ExportNotesById.Args.IntentKeys.IS_WINDOWS_COMPATIBLE_NEW_LINE, isWindowsCompatibleNewLine);
        intent.setAction(Actions.ExportNotesById.Args.ACTION);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void startActionImportNotesFromFileList(@NonNull Context context, List<String> fileNameList) {
        Intent intent = new Intent(context, UtilityService.class);
        // Copied into an ArrayList because putStringArrayListExtra only accepts that type.
        intent.putStringArrayListExtra(Actions.ImportNotesFromFileList.Args.IntentKeys.FILE_NAME_LIST, new ArrayList<>(fileNameList));
        intent.setAction(Actions.ImportNotesFromFileList.ACTION);
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService passes a null intent when the service restarts after its process was
        // killed; that case and any unknown action are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (Actions.DeleteNotesById.ACTION.equals(action)) {
                handleActionDeleteByNoteRowId(intent.getData());
            } else if (Actions.DeleteNotesByIdList.ACTION.equals(action)) {
                // getLongArrayExtra returns null when the extra is missing.
                long[] noteRowIdArr = intent.getLongArrayExtra(Actions.DeleteNotesByIdList.IntentKeys.NOTE_ID_LIST);
                handleActionDeleteByNoteRowId(noteRowIdArr);
            } else if (Actions.ExportNotesById.Args.ACTION.equals(action)) {
                final long[] noteIdList = intent.getLongArrayExtra(Actions.ExportNotesById.Args.IntentKeys.NOTE_ID_LIST);
                final String exportDir = intent.getStringExtra(Actions.ExportNotesById.Args.IntentKeys.EXPORT_DIR);
                // A missing flag defaults to true, so an intent without it exports to a single
                // file with Windows-compatible line breaks.
                final boolean isOutputToSingleFile = intent.getBooleanExtra(Actions.ExportNotesById.Args.IntentKeys.IS_OUTPUT_TO_SINGLE_FILE, true);
                final boolean isWindowsCompatibleNewLine = intent.getBooleanExtra(Actions.ExportNotesById.Args.IntentKeys.IS_WINDOWS_COMPATIBLE_NEW_LINE, true);
                handleActionExportByNoteRowId(noteIdList, exportDir, isOutputToSingleFile, isWindowsCompatibleNewLine);
            } else if (Actions.ImportNotesFromFileList.ACTION.equals(action)) {
                final List<String> fileNameList = intent.getStringArrayListExtra(Actions.ImportNotesFromFileList.Args.IntentKeys.FILE_NAME_LIST);
                handleActionImportNotesFromFile(fileNameList);
            }
        }
    }

    private void handleActionDeleteByNoteRowId(long[] noteRowIdArr) {
        try {
            startForegroundServiceIfNeeded(this, AppNotification.ID.NOTE_DELETE_LIST.getValue());

            // Asks ReminderService to remove reminders for each batch of note ids before the notes
            // themselves are deleted; no progress is shown, hence the no-op listener.
            DBUtil.runInSmallBatches("deleting_reminders",
                    noteRowIdArr,
                    (rowidArr, noteIdArr) -> ReminderService.startForReminderDeleteByNoteRowId(this, rowidArr),
                    DBUtil.DontCareProgressListener.INSTANCE
            );

            // Deletes the note rows by their _id column through the generic helper once the
            // reminder requests have been sent.
            DBUtil.genericDeleteRowList(getContentResolver(), noteRowIdArr, NoteMeContract.Note.CONTENT_URI, "_id");
        } catch (Exception e) {
            // Any failure is logged and shown as an error notification instead of escaping the
            // worker thread.
            Log.i(TAG, "Error occurred handleActionDeleteByNoteRowId.", e);
            // Joins the exception text and its cause: a failure "boom" with no cause gives "Error
            // : boom", then "Cause : null" on the next line.
            final String errorMessage = "Error : " + e.getMessage() + "\nCause : " + e.getCause();
            showErrorNotification(getString(R.string.notif_title_deleting_notes), errorMessage);
        }
    }

    private void handleActionDeleteByNoteRowId(Uri data) {
        try {
            startForegroundServiceIfNeeded(this, AppNotification.ID.NOTE_DELETE.getValue());
            ContentResolver contentResolver = getContentResolver();
            // Deletes only the row named by the URI, with no extra selection; its reminders were
            // already handled by the start method.
            contentResolver.delete(data, null, null);
        } catch (Exception e) {
            Log.i(TAG, "Error occurred handleActionDeleteByNoteRowId.", e);
            final String errorMessage = "Error : " + e.getMessage() + "\nCause : " + e.getCause();
            showErrorNotification(getString(R.string.notif_title_deleting_note), errorMessage);
        }
    }

    private void handleActionImportNotesFromFile(List<String> fileNameList) {
        startForegroundServiceIfNeeded(this, AppNotification.ID.NOTE_IMPORT.getValue());

        NotificationManager notifMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder progressNotificationBuilder = createNotificationBuilder(getApplicationContext(),
                getString(R.string.notif_title_importing_notes), getString(R.string.notif_title_importing_notes));
        // Indeterminate bar while the files are read, since the total amount of work is not yet
        // known.
        progressNotificationBuilder.setProgress(0, 0, true);
        notifMgr.notify(AppNotification.ID.IMPORT_NOTES.getValue(), progressNotificationBuilder.build());

        try {
            List<ImportExportHelper.Note> notes = new ArrayList<>();
            // All files are parsed before anything is inserted, so a file that fails to parse
            // sends control to the catch block and importNotes never runs.
            for (String fileName : fileNameList) {
                notes.addAll(ImportExportHelper.extractNotesFromFile(new File(fileName)));
            }
            // Switches to a determinate 0 to 100 bar for the insert phase.
            progressNotificationBuilder.setProgress(100, 0, false);
            notifMgr.notify(AppNotification.ID.IMPORT_NOTES.getValue(), progressNotificationBuilder.build());

            ImportExportHelper.ImportInfo importInfo = ImportExportHelper.importNotes(getContentResolver(),
                    notes, false,
                    new DBUtil.BatchProgressListener() {
                        @Override
                        public void onUpdate(@NonNull String message, double percentComplete) {
                            // The percentage is truncated to an int, e.g. 57.9 becomes 57, and
                            // reposted under the same id so the one notification updates in place.
                            progressNotificationBuilder.setProgress(100, (int) percentComplete, false);
                            notifMgr.notify(AppNotification.ID.IMPORT_NOTES.getValue(), progressNotificationBuilder.build());
                        }
                    }
            );
            // Pauses the worker thread for one second with the last progress shown before the bar
            // is replaced by the summary.
            Thread.sleep(1000);

            // The summary text is built by ImportPreviewDialog.createMessageStr from the
            // ImportInfo returned above and shown in expanded big-text style.
            final String analysisMessage = ImportPreviewDialog.createMessageStr(getApplicationContext(),
                    getString(R.string.info_review_after_import), importInfo);
            progressNotificationBuilder.setContentTitle(getString(R.string.notif_title_importing_notes) + "...DONE");
            progressNotificationBuilder.setTicker(getString(R.string.notif_title_importing_notes) + "...DONE");
            progressNotificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(analysisMessage));
            progressNotificationBuilder.setContentText(analysisMessage);
            // A zero maximum with indeterminate false removes the progress bar from the finished
            // notification.
            progressNotificationBuilder.setProgress(0, 0, false);
            notifMgr.notify(AppNotification.ID.IMPORT_NOTES.getValue(), progressNotificationBuilder.build());

            Log.i(TAG, "Finished importing notes.");
        } catch (Exception e) {
            Log.i(TAG, "Error occurred importing notes.", e);
            final String errorMessage = "Error : " + e.getMessage() + "\nCause : " + e.getCause();
            // The progress notification is cancelled so it does not stay at a partial percentage
            // next to the error notification.
            notifMgr.cancel(AppNotification.ID.IMPORT_NOTES.getValue());
            showErrorNotification(getString(R.string.notif_title_importing_notes), errorMessage);
        }
    }


    private void handleActionExportByNoteRowId(long[] noteRowIdArr, String exportDirPath, boolean isOutputToSingleFile, boolean isWindowsCompatibleNewLine) {
        // Stays null in per-note mode; ExportRunnable checks it to choose between appending to one
        // file and writing a file per note.
        BufferedWriter fileWriter = null;
        startForegroundServiceIfNeeded(this, AppNotification.ID.NOTE_EXPORT_BY_ID.getValue());

        NotificationManager notifMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder progressNotificationBuilder = createNotificationBuilder(getApplicationContext(),
                getString(R.string.notif_title_exporting_notes), getString(R.string.notif_title_exporting_notes));


        try {
            // Check if output path exist, if not create it
            File exportDir = new File(exportDirPath);
            // If mkdirs cannot create the directory, the later file open throws and the error path
            // runs.
            if (!exportDir.exists()) {
                Log.i(TAG, "Export dir does not exist exportDirPath=" + exportDirPath + ". So creating");
                exportDir.mkdirs();
            }

            // Create file to write all exports into
            if (isOutputToSingleFile) {
                // Create file name for export
                final Calendar now = Calendar.getInstance();
                // Zero-padded timestamp for the file name; MONTH is 0-based, so the +1 turns index
                // 2 into "03", and a time of 9:05:07 gives the tail "09_05_07".
                String currentDateTimeStr = String.format("%04d_%02d_%02d__%02d_%02d_%02d",
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH) + 1, // 0 to 11
                        now.get(Calendar.DATE),
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        now.get(Calendar.SECOND)
                );
                // A second export within the same second builds the same path, and
                // FileOutputStream then overwrites that file.
                final String exportedFilePath = exportDirPath + File.separator + "NoteMeExportedFile_" + currentDateTimeStr + ".txt";

                Log.i(TAG, "Exporting to single file '" + exportedFilePath + "'");

                try {
                    // Writes UTF-8 explicitly so the output does not depend on the platform
                    // default charset.
                    fileWriter = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(exportedFilePath), "UTF-8"));
                } catch (IOException ex) {
                    // Adds the file path to the message before the outer catch reports the
                    // failure.
                    throw new IllegalStateException("Unable to open file for writing during export. filePath=" + exportedFilePath, ex);
                }
            }
            // The determinate bar starts at 0; the batch listener below moves it as DBUtil reports
            // percentComplete, truncated to an int.
            progressNotificationBuilder.setProgress(100, 0, false);
            notifMgr.notify(AppNotification.ID.EXPORT_NOTES.getValue(), progressNotificationBuilder.build());

            // Export the notes to file
            DBUtil.runInSmallBatches("handleActionExportByNoteRowId",
                    noteRowIdArr,
                    new ExportRunnable(getApplicationContext(), getContentResolver(), fileWriter, exportDirPath, isWindowsCompatibleNewLine),
                    new DBUtil.BatchProgressListener() {
                        @Override
                        public void onUpdate(@NonNull String message, double percentComplete) {
                            progressNotificationBuilder.setProgress(100, (int) percentComplete, false);
                            notifMgr.notify(AppNotification.ID.EXPORT_NOTES.getValue(), progressNotificationBuilder.build());
                        }
                    }
            );
            // Holds the final progress on screen for one second before the DONE state replaces it.
            Thread.sleep(1000);

            // Display completion message
            progressNotificationBuilder.setContentTitle(getString(R.string.notif_title_exporting_notes) + "...DONE");
            // Title and ticker both gain the DONE suffix, and clearing the progress bar marks the
            // finished state.
            progressNotificationBuilder.setTicker(getString(R.string.notif_title_exporting_notes) + "...DONE");
            progressNotificationBuilder.setProgress(0, 0, false);
            notifMgr.notify(AppNotification.ID.EXPORT_NOTES.getValue(), progressNotificationBuilder.build());

            // The single output file is closed only after all batches ran, since every batch
            // appends to the same writer; a close failure becomes an exception, so the export is
            // reported as an error rather than info.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ex) {
                    throw new IllegalStateException("Unable to close file after writing during export", ex);
                }
            }
            // Receivers get "info" and the directory only after the file is closed, so its content
            // is complete when they react.
            sendExportStatus("info", exportDirPath);
        } catch (Exception e) {
            Log.i(TAG, "Error occurred exporting notes.", e);
            // The writer is closed on failure too, and any close error is ignored so the original
            // exception is the one reported.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ignored) {
                }
            }

            final String errorMessage = "Error : " + e.getMessage() + "\nCause : " + e.getCause();
            // Removes the stalled progress notification before the error notification appears.
            notifMgr.cancel(AppNotification.ID.EXPORT_NOTES.getValue());
            showErrorNotification(getString(R.string.notif_title_exporting_notes), errorMessage);
            sendExportStatus("error", exportDirPath);
        }

    }

    /**
     * The local broadcast reaches only receivers registered with LocalBroadcastManager in this
     * process.
     */
    private void sendExportStatus(String statusType, String exportDirPath) {
        Intent status = new Intent(Actions.ExportNotesById.Broadcast.ACTION);
        status.putExtra(Actions.ExportNotesById.Broadcast.IntentKeys.STATUS_TYPE, statusType);
        status.putExtra(Actions.ExportNotesById.Broadcast.IntentKeys.EXPORT_DIR, exportDirPath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(status);
    }

    /**
     * Errors go to the fixed ERROR id, so only the latest failure stays visible. Any exception
     * while building or posting it is logged and swallowed, so a handler's catch block cannot
     * throw from here.
     */
    private void showErrorNotification(String baseTitle, String errorMessage) {
        try {
            NotificationManager notifMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(getApplicationContext(),
                    baseTitle + "...error occurred",
                    baseTitle + "...error occurred");

            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(errorMessage));
            notificationBuilder.setContentText(errorMessage);
            notificationBuilder.setProgress(0, 0, false);
            notifMgr.notify(AppNotification.ID.ERROR.getValue(), notificationBuilder.build());
        } catch (Exception ex) {
            Log.e(TAG, "Ignoring exception while showing error notifcation", ex);
        }
    }

    /**
     * Each call recreates the channel and a tap intent that opens NoteListActivity; request code 0
     * with FLAG_UPDATE_CURRENT makes all these notifications share one PendingIntent, and
     * FLAG_IMMUTABLE sets the mutability flag that newer Android versions require.
     */
    private NotificationCompat.Builder createNotificationBuilder(Context context, String title, String ticker) {
        Intent noteListIntent = new Intent(context, NoteListActivity.class);
        noteListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // to avoid creating previous activities
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, noteListIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(Channels.BackGroundNotification.ID,
                    getString(R.string.notif_channel_name_background_notif), NotificationManager.IMPORTANCE_HIGH);
            chan.setLightColor(Color.BLUE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            notificationBuilder = new NotificationCompat.Builder(this, Channels.BackGroundNotification.ID);
        } else {
            // Before O there are no channels, so the context-only builder is used.
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        // setDefaults(0) turns off default sound, vibration and lights; PRIORITY_HIGH matters on
        // pre-O devices, where channel importance does not apply.
        notificationBuilder.setContentIntent(resultPendingIntent).setSmallIcon(R.drawable.ic_note_notif_24dp)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(0)
                .setContentTitle(title)
                .setTicker(ticker)
                .setCategory(Notification.CATEGORY_PROGRESS)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        return notificationBuilder;
    }

    /**
     * Exports one batch of note ids per call; it writes to the shared writer but never closes it,
     * leaving that to handleActionExportByNoteRowId.
     */
    private static class ExportRunnable implements DBUtil.BatchRunnable {
        /**
         * Column order matters because processBatch reads fields by index: 0 is _id, 1 title, 2
         * tag_mask1, 3 create_date, 4 modify_date and 5 text. Reordering this array changes what
         * each getLong or getString call reads.
         */
        private final static String[] projection = new String[]{
                "_id",
                "title",
                "tag_mask1",
                "create_date",
                "modify_date",
                "text"
        };
        private final Context context;
        private final ContentResolver contentResolver;
        private final BufferedWriter fileWriter;
        private final String exportDirPath;
        private final boolean isWindowsCompatibleNewLine;

        public ExportRunnable(Context context, ContentResolver contentResolver, BufferedWriter fileWriter, String exportDirPath, boolean isWindowsCompatibleNewLine) {
            this.context = context;
            this.contentResolver = contentResolver;
            this.fileWriter = fileWriter;
            this.exportDirPath = exportDirPath;
            this.isWindowsCompatibleNewLine = isWindowsCompatibleNewLine;
        }


        @Override
        public void processBatch(long[] batchRowIdArr, String[] batchRowIdStrArr) {
            Cursor cursor = null;
            try {
                // One ? per id in the batch, e.g. three ids give "notes._id in (?,?,?)" with the
                // string ids as selection arguments, so ids are bound rather than pasted into the
                // SQL.
                final String placeholders = TextUtils.join(",", Collections.nCopies(batchRowIdStrArr.length, "?"));
                final String selection = "notes._id in (" + placeholders + ")";
                cursor = contentResolver.query(NoteMeContract.Note.CONTENT_URI, projection, selection, batchRowIdStrArr, null);
                // An empty result, with no matching notes, ends the batch without writing
                // anything.
                if (!cursor.moveToFirst()) return;

                do {
                    // Dates are stored as packed longs and converted through DateTimeUtil.
                    Calendar createDate = DateTimeUtil.intDateTimeToCalendar(cursor.getLong(3));
                    Calendar modifyDate = DateTimeUtil.intDateTimeToCalendar(cursor.getLong(4));
                    // The constructor takes id, title, text, create date, modify date and tag
                    // mask, in that order, which differs from the projection order.
                    ImportExportHelper.Note note = new ImportExportHelper.Note(cursor.getLong(0), cursor.getString(1),
                            cursor.getString(5), createDate, modifyDate,
                            cursor.getLong(2));
                    String exportText = ImportExportHelper.noteCursorToExportStr(this.context, note, isWindowsCompatibleNewLine);
                    if (fileWriter != null) {
                        fileWriter.write(exportText);
                    } else {
                        // Single file for each note in export directory
                        String title = "Untitled";
                        if (note.getTitle() != null && !note.getTitle().isEmpty()) {
                            // Keeps only ASCII letters and digits, e.g. "My Note #1!" becomes
                            // "MyNote1"; a title made only of symbols becomes an empty string,
                            // giving a name like "_id_42.txt".
                            title = note.getTitle().replaceAll("[^0-9A-Za-z]", "").trim();
                        }
                        // The id suffix keeps names distinct when two notes reduce to the same
                        // title; an existing file with the same name is overwritten.
                        final String exportedFilePath = this.exportDirPath + File.separator + title + "_id_" + note.getId() + ".txt";
                        OutputStreamWriter noteFileWriter = new OutputStreamWriter(new FileOutputStream(exportedFilePath), "UTF-8");
                        // The finally block closes the per-note file even if the write fails.
                        try {
                            noteFileWriter.write(exportText);
                        } finally {
                            noteFileWriter.close();
                        }
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                // Any failure in the batch is rethrown with the batch's ids in the message, so the
                // failing ids can be identified.
                throw new IllegalStateException("Error occurred in exporting batch rowIdsStrArray=" + Arrays.toString(batchRowIdStrArr), e);
            } finally {
                // The cursor stays null if query throws, hence the check.
                if (cursor != null) cursor.close();
            }
        }
    }
}
