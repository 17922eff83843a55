/*
 * Lets the user browse the device's storage below a root directory, see its subdirectories and
 * ".txt" files, pick one file, create folders and delete checked entries. Callers build a launch
 * Intent with createIntentFor, and onCreate reads its extras, falls back to external storage for
 * any directory that is missing, and creates a FilePathManager that holds the root and the current
 * directory. FileListLoader lists the current directory on a background thread, and onLoadFinished
 * hands the result to FileListAdapter for display in the ListView. Each navigation step changes
 * FilePathManager first and then calls restartLoader. The ListView's checked positions are the
 * shared selection: the adapter's checkboxes write to them, and the toolbar's Select item and the
 * delete action read them.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.dialog.ConfirmationDialog;
import com.wellenex.notemev2.dialog.NewFolderDialog;
import com.wellenex.notemev2.util.PermissionsUtil;
import com.wellenex.notemev2.util.ResourceUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own loader callback, and as the listener for the delete confirmation dialog and the
 * new-folder dialog, so every reload starts from this class.
 */
public class FileBrowserActivity
        extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<List<FileBrowserActivity.FileInfo>>,
        ConfirmationDialog.ConfirmationDialogListener, NewFolderDialog.NewFolderDialogListener {
    private static final String TAG = FileBrowserActivity.class.getSimpleName();

    /**
     * The code passed to the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static class PermissionRequestCode {
        static final int REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    }

    /**
     * Saved state stores the current directory itself, while the intent extra with the same key
     * string holds a file path that onCreate splits.
     */
    private static class SaveStateKeys {
        static final String CURR_DIR = "CURR_DIR";
    }

    /**
     * Extra keys written by createIntentFor and read back in onCreate.
     */
    private static class IntentKeys {
        static final String CURR_DIR = "CURR_DIR";
        static final String ROOT_DIR = "ROOT_DIR";
        static final String SCREEN_TITLE = "SCREEN_TITLE";
        static final String SELECTION_MODE = "SELECTION_MODE";
        static final String FILE_BROWSE_MODE = "FILE_BROWSE_MODE";
    }

    /**
     * SELECT_FILE_PATH carries the chosen entry's absolute path in the RESULT_OK intent set from
     * the Select toolbar item.
     */
    public static class ResultKeys {
        public static final String SELECT_FILE_PATH = "SELECT_FILE_PATH";
        public static final String SELECT_FILE_PATH_LIST = "SELECT_FILE_PATH_LIST";
    }

    /**
     * Uses FILE browse mode and SINGLE selection.
     */
    public static Intent createIntentFor(Context context, String screenTitle, String rootDirPath,
                                  String currDirPath) {
        return createIntentFor(context, screenTitle, rootDirPath, currDirPath, FileBrowseMode.FILE,
                SelectionMode.SINGLE);
    }

    /**
     * Resolves the title resource to a string and delegates to the String overload.
     */
    public static Intent createIntentFor(Context context, @StringRes int screenTitle, String rootDirPath,
                                         String currDirPath, FileBrowseMode fileBrowseMode, SelectionMode
                                                 selectionMode) {
        return createIntentFor(context, context.getResources().getString(screenTitle), rootDirPath, currDirPath
                , fileBrowseMode, selectionMode);
    }

    /**
     * Null title or paths are left out of the extras, so the defaults in onCreate apply to them.
     * Both enums are stored as Serializable extras and are read back in onCreate with bundle.get
     * and a cast.
     */
    public static Intent createIntentFor(Context context, String screenTitle, String rootDirPath, String currDirPath
            , FileBrowseMode fileBrowseMode, SelectionMode selectionMode) {
        Intent intent = new Intent(context, FileBrowserActivity.class);
        if (screenTitle != null) {
            intent.putExtra(IntentKeys.SCREEN_TITLE, screenTitle);
        }
        if (rootDirPath != null) {
            intent.putExtra(IntentKeys.ROOT_DIR, rootDirPath);
        }

        if (currDirPath != null) {
            intent.putExtra(IntentKeys.CURR_DIR, currDirPath);
        }

        intent.putExtra(IntentKeys.FILE_BROWSE_MODE, fileBrowseMode);
        intent.putExtra(IntentKeys.SELECTION_MODE, selectionMode);
        return intent;
    }

    /**
     * Resolves the title and uses the four-argument String overload, so FILE mode and SINGLE
     * selection apply.
     */
    public static Intent createIntentFor(Context context, @StringRes int screenTitle, String rootDirPath,
                                         String currDirPath) {
        return createIntentFor(context, context.getResources().getString(screenTitle), rootDirPath, currDirPath);
    }

    /**
     * The caller receives requestCode in its result callback, together with SELECT_FILE_PATH when
     * the user picks an entry.
     */
    public static void startForFileSelection(Activity activity, int requestCode, String screenTitle,
                                             String rootDirPath, String currDirPath) {

        Intent intent = createIntentFor(activity, screenTitle, rootDirPath, currDirPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * SINGLE maps to ListView.CHOICE_MODE_SINGLE and MULTIPLE to CHOICE_MODE_MULTIPLE. The Select
     * toolbar item returns a result only in SINGLE.
     */
    public enum SelectionMode {
        SINGLE,
        MULTIPLE
    }

    /**
     * DIRECTORY makes the loader list only directories, and the other values list both directories
     * and files. FILE also hides the checkbox on directory rows.
     */
    public enum FileBrowseMode {
        FILE,
        DIRECTORY,
        FILE_AND_DIRECTORY
    }

    private ListView listView;
    private TextView pathTextView;
    /**
     * Enabled only while at least one row is checked, so Select never reads a position when
     * nothing is checked.
     */
    private MenuItem selectMenuItem;
    private FileListAdapter fileListAdapter;
    /**
     * Holds the navigation state. Every listing and path label is taken from its current
     * directory.
     */
    private FilePathManager filePathManager;
    /**
     * These defaults are replaced by the intent's mode extras whenever the intent carries extras.
     */
    private FileBrowseMode fileBrowseMode = FileBrowseMode.FILE;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    /**
     * Name of the entry to check after the first load. It is set only on a fresh start, and
     * restartLoader clears it.
     */
    private String selFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Must be called before setContentView
        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());

        // External storage root, used as the fallback for both the root and the current directory.
        String rootDirDefPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String currDirPath = rootDirDefPath;
        String rootDirPath = rootDirDefPath;
        String screenTitle = "Choose";

        // On recreation the saved directory wins over the intent's CURR_DIR, and no entry is
        // pre-checked.
        boolean onCreateWithEmptyBundle = (savedInstanceState == null);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                rootDirPath = bundle.getString(IntentKeys.ROOT_DIR, rootDirDefPath);
                screenTitle = bundle.getString(IntentKeys.SCREEN_TITLE, "Choose");
                fileBrowseMode = (FileBrowseMode) bundle.get(IntentKeys.FILE_BROWSE_MODE);
                selectionMode = (SelectionMode) bundle.get(IntentKeys.SELECTION_MODE);
            }
        }

        // A root that is missing or is a plain file falls back to the external storage root.
        File rootDirPathFile = new File(rootDirPath);
        if (!rootDirPathFile.exists() || !rootDirPathFile.isDirectory()) {
            rootDirPath = rootDirDefPath;
        }
        // Reset here so that the pre-check is applied only by the split below, on the first
        // creation.
        selFileName = null;
        if (onCreateWithEmptyBundle) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    currDirPath = bundle.getString(IntentKeys.CURR_DIR, rootDirPath + File.separator);

                    // CURR_DIR from the intent is taken as a file path, not a directory. The part
                    // after the last separator becomes the name to pre-check, and the part before
                    // it becomes the starting directory. For example, "/sdcard/notes/a.txt" gives
                    // selFileName "a.txt" and currDirPath "/sdcard/notes". When the extra is
                    // absent, rootDirPath with a trailing separator is split, giving the root itself.
                    int lastIndex = currDirPath.lastIndexOf(File.separator);
                    // The substring starts at the separator, so "a.txt" is first taken as
                    // "/a.txt"; replaceFirst then strips that leading separator.
                    selFileName = currDirPath.substring(lastIndex, currDirPath.length());
                    selFileName = selFileName.replaceFirst(File.separator,"");

                    // Keeps everything before the last separator, which is the directory part.
                    currDirPath = currDirPath.substring(0,lastIndex);
                }
            }
        } else {
            // A directory saved in onSaveInstanceState; the root is used if no directory was
            // saved.
            currDirPath = savedInstanceState.getString(SaveStateKeys.CURR_DIR, rootDirPath);
        }

        // A derived directory that is missing or is a file falls back to the root. For example,
        // "/sdcard/gone/a.txt" gives the root, and "a.txt" is then checked only if the root holds
        // an entry with that name.
        File currDirPathFile = new File(currDirPath);
        if (!currDirPathFile.exists() || !currDirPathFile.isDirectory()) {
            currDirPath = rootDirPath;
        }

        filePathManager = new FilePathManager(rootDirPath, currDirPath);

        // The layout must be set before fillViewMembers looks up views, and fillData needs
        // listView and pathTextView, so this order is required.
        setContentView(R.layout.activity_file_browser);
        setTitle(screenTitle);
        fillViewMembers();
        fillData();

    }

    /**
     * Creates the adapter, shows the starting path, requests storage access and starts the loader.
     */
    private void fillData() {
        // The adapter calls back whenever a row checkbox changes, so the Select item's enabled
        // state follows the checkbox.
        fileListAdapter = new FileListAdapter(this, fileBrowseMode, new FileListAdapter.CallBack() {
            @Override
            public void onSelectionUpdate(int checkedItemPosition) {
                updateToolbars();
            }
        });
        listView.setAdapter(fileListAdapter);

        pathTextView.setText(filePathManager.getCurrDirPath());

        // Loading starts even before permission is granted. A later grant makes
        // onRequestPermissionsResult restart the loader so the listing is read again with access.
        PermissionsUtil.checkOrRequestStoragePermission(this, PermissionRequestCode.REQUEST_WRITE_EXTERNAL_STORAGE);

        // initLoader with id 0 reuses a loader that is still alive after a configuration change,
        // so its cached list is delivered without a rescan.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * A grant reloads the current directory. A denial or a cancelled request finishes the activity
     * without calling setResult, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionRequestCode.REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i(TAG, "Permission to read external storage granted");
                    restartLoader();
                } else {
                    Log.i(TAG, "Permission to read external storage denied");
                    finish();
                }
            }
        }
    }


    private void fillViewMembers() {
        listView = (ListView) findViewById(R.id.fileList);
        // The ListView's own checked-state tracking is the selection model that the adapter and
        // the menu items read.
        if (selectionMode == SelectionMode.SINGLE) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView updates the checked state before calling this listener. A directory
                // click moves down a level and reloads, which clears that check. A file click only
                // redraws rows so their checkboxes show the new state.
                FileInfo fileInfo = (FileInfo) fileListAdapter.getItem(position);
                if (fileInfo.getFile().isDirectory()) {
                    filePathManager.moveLevelDown(fileInfo.getFile());
                    pathTextView.setText(filePathManager.getCurrDirPath());
                    restartLoader();
                } else {
                    listView.invalidateViews();
                }
                updateToolbars();
            }
        });

        // setupToolbar must run before updateToolbars, because updateToolbars uses the
        // selectMenuItem that setupToolbar assigns.
        pathTextView = (TextView) findViewById(R.id.full_path);

        setupToolbar();
        updateToolbars();
    }

    /**
     * Sets up a separate toolbar from the layout with its own menu (Select, Up, Home). The action
     * bar menu built in onCreateOptionsMenu is separate.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_select:
                        // Acts only in SINGLE mode, using the one checked position. Because the
                        // item is enabled only when a row is checked, that position refers to a
                        // real row.
                        if (selectionMode == SelectionMode.SINGLE) {
                            FileInfo fileInfo = (FileInfo) fileListAdapter.getItem(listView.getCheckedItemPosition
                                    ());
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra(ResultKeys.SELECT_FILE_PATH, fileInfo.getFile()
                                    .getAbsolutePath());
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                        break;

                    case R.id.menu_up_one_level:
                        // Fails at the root, so the user cannot browse above it and a toast is
                        // shown instead.
                        if (filePathManager.moveLevelUp()) {
                            pathTextView.setText(filePathManager.getCurrDirPath());
                            restartLoader();
                        } else {
                            Toast.makeText(FileBrowserActivity.this, "You reached home.", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.menu_home:
                        if (filePathManager.moveToHome()) {
                            pathTextView.setText(filePathManager.getCurrDirPath());
                            restartLoader();
                        } else {
                            Toast.makeText(FileBrowserActivity.this, "Already at home.", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });

        // The menu must be inflated before findItem can find menu_select.
        toolbar.inflateMenu(R.menu.activity_file_browser_b);
        // The color comes from the current theme's colorAccent attribute, which matches the theme
        // set in onCreate.
        toolbar.setBackgroundColor(ResourceUtil.getColorAttribute(this, R.attr.colorAccent));
        selectMenuItem = toolbar.getMenu().findItem(R.id.menu_select);
    }

    private void updateToolbars() {
        if (listView.getCheckedItemCount() > 0) {
            selectMenuItem.setEnabled(true);
        } else {
            selectMenuItem.setEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_file_browser, menu);
        return true;
    }

    /**
     * New folder opens a dialog for the current directory, which reports back through
     * newFolderCreated. Delete asks for confirmation only when a row is checked, and deletion runs
     * in onConfirmationDialogPositiveAction.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_new_folder:
                NewFolderDialog.newInstance(filePathManager.getCurrDirPath())
                        .show(getSupportFragmentManager(), "newfolderdialog");
                return true;

            case R.id.menu_delete_folder:
                if (listView.getCheckedItemCount() > 0) {
                    ConfirmationDialog.newInstance(getApplicationContext(),
                            R.string.dialgo_msg_delete_confirm,
                            R.string.delete, R.string.cancel)
                            .show(getSupportFragmentManager(), "delete_confirm_diaglog");
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the current directory when the loader is created, so restartLoader, which makes a new
     * loader, picks up each navigation change.
     */
    @Override
    public Loader<List<FileInfo>> onCreateLoader(int id, Bundle args) {
        if (fileBrowseMode == FileBrowseMode.DIRECTORY) {
            return new FileListLoader(this, filePathManager.getCurrDirPath(), FileListLoader.ShowFlags
                    .SHOW_MODE_DIRS_ONLY);
        } else {
            return new FileListLoader(this, filePathManager.getCurrDirPath(), FileListLoader.ShowFlags.SHOW_MODE_BOTH);
        }
    }

    @Override
    public void onLoadFinished(Loader<List<FileInfo>> loader, List<FileInfo> fileInfos) {
        fileListAdapter.addAll(fileInfos);
        if (selFileName!=null && !selFileName.isEmpty()) {
            int selFilePos = fileListAdapter.getPositionByFileName(selFileName);
            if (selFilePos != -1) {
                listView.setItemChecked(selFilePos, true);
                listView.smoothScrollToPosition(selFilePos);
            }
        }
    }

    /**
     * Empties the adapter so it holds no entries from a list the loader has dropped.
     */
    @Override
    public void onLoaderReset(Loader<List<FileInfo>> loader) {
        fileListAdapter.clear();
    }

    /**
     * getCheckedItemIds needs stable ids, and since getItemId returns the position, casting each
     * id to int gives the row position. Deleting happens before the reload, while positions still
     * match the displayed list. File.delete fails on a non-empty directory, and only directory
     * failures show a toast.
     */
    @Override
    public void onConfirmationDialogPositiveAction(long dialogId, DialogFragment dialogFragment) {
        long[] checkedItemIds = listView.getCheckedItemIds();
        for (long checkedItemId : checkedItemIds) {
            FileInfo fileInfo = (FileInfo) fileListAdapter.getItem((int) checkedItemId);
            File fileToDelete = new File(fileInfo.getFile().getAbsolutePath());
            if (!fileToDelete.delete()) {
                if (fileToDelete.isDirectory()) {
                    Toast.makeText(this, "Cannot delete '" + fileToDelete.getName() + "'. " +
                            "It may not be empty. Pls empty it first.", Toast.LENGTH_LONG).show();
                }
            }
        }

        restartLoader();
    }

    @Override
    public void onConfirmationDialogNegativeAction(long dialogId, DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    /**
     * Reloads so the new folder appears in the list.
     */
    @Override
    public void newFolderCreated(Dialog dialog, String createdFolderPath) {
        restartLoader();
    }

    /**
     * Wraps one listed File and is the item type the adapter holds.
     */
    static class FileInfo {
        private final File file;

        private FileInfo(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("FileInfo{");
            sb.append("file=").append(file);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Lists the current directory on a background thread and caches the last result in
     * loaderDataFileList, so a restarted loader can deliver it again without a rescan.
     */
    private static class FileListLoader extends AsyncTaskLoader<List<FileInfo>> {
        private static final String TAG = FileListLoader.class.getSimpleName();

        private final String pathToList;
        private final ShowFlags showFlags;
        private List<FileInfo> loaderDataFileList;

        /**
         * Sorts by name, ignoring case, so "b.txt" comes after "A.txt".
         */
        Comparator<File> mFileNameComparator = new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                return file1.getName().compareToIgnoreCase(file2.getName());
            }
        };

        /**
         * Accepts only regular files ending in ".txt".
         */
        private static final FileFilter mFileFilter = new FileFilter() {
            // The suffix check is case-sensitive, so "NOTES.TXT" is not listed.
            @Override
            public boolean accept(File file) {
                return
                        file.isFile() && file.getName().endsWith(".txt");
            }
        };

        /**
         * Accepts only directories.
         */
        private static final FileFilter mDirFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return true;
                }
                return false;
            }
        };

        /**
         * Selects which of the two listings loadInBackground performs.
         */
        public enum ShowFlags {
            SHOW_MODE_BOTH,
            SHOW_MODE_DIRS_ONLY,
            SHOW_MODE_FILES_ONLY
        }


        public FileListLoader(Context context, String pathToList, ShowFlags showFlags) {
            super(context);
            this.pathToList = pathToList;
            this.showFlags = showFlags;
        }

        /**
         * listFiles returns null when the path is not a readable directory, and such an array is
         * skipped, so the result is an empty list. Directories come first and files after, each
         * group sorted by name.
         */
        @Override
        public List<FileInfo> loadInBackground() {
            File dir = new File(pathToList);
            File[] files = null, dirs = null;
            if (showFlags == ShowFlags.SHOW_MODE_BOTH || showFlags == ShowFlags.SHOW_MODE_FILES_ONLY) {
                files = dir.listFiles(mFileFilter);
            }
            if (showFlags == ShowFlags.SHOW_MODE_BOTH || showFlags == ShowFlags.SHOW_MODE_DIRS_ONLY) {
                dirs = dir.listFiles(mDirFilter);
            }

            List<FileInfo> fileInfoList = new ArrayList<>();
            if (dirs != null) {
                Arrays.sort(dirs, mFileNameComparator);
                for (File dirFile : dirs) {
                    fileInfoList.add(new FileInfo(dirFile));
                }
            }
            if (files != null) {
                Arrays.sort(files, mFileNameComparator);
                for (File file : files) {
                    fileInfoList.add(new FileInfo(file));
                }
            }

            return fileInfoList;
        }

        /**
         * Stores the new list before delivering it, and delivers only while the loader is started.
         * The old list is released after the new one is out, and because onReleaseResources is
         * empty, releasing does nothing.
         */
        @Override
        public void deliverResult(List<FileInfo> data) {
            if (isReset()) {
                if (loaderDataFileList != null) {
                    onReleaseResources(loaderDataFileList);
                }
            }

            List<FileInfo> oldFileList = loaderDataFileList;
            loaderDataFileList = data;
            if (isStarted()) {
                super.deliverResult(loaderDataFileList);
            }

            if (oldFileList != null) {
                onReleaseResources(oldFileList);
            }
        }

        /**
         * A cached list is delivered at once. A background load is forced when nothing is cached
         * or when a content change is pending.
         */
        @Override
        protected void onStartLoading() {
            if (loaderDataFileList != null) {
                deliverResult(loaderDataFileList);
            }

            if (takeContentChanged() || loaderDataFileList == null) {
                forceLoad();
            }
        }

        /**
         * A stopped loader cancels any load that is running.
         */
        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        /**
         * A cancelled load's result is passed to the release hook instead of being delivered.
         */
        @Override
        public void onCanceled(List<FileInfo> data) {
            super.onCanceled(data);
            onReleaseResources(data);

        }

        /**
         * Stops loading and drops the cache, so the next start scans the directory again.
         */
        @Override
        protected void onReset() {
            super.onReset();
            onStopLoading();
            if (loaderDataFileList != null) {
                onReleaseResources(loaderDataFileList);
                loaderDataFileList = null;
            }
        }

        /**
         * Empty release hook called from deliverResult, onCanceled and onReset.
         */
        protected void onReleaseResources(List<FileInfo> data) {
        }
    }

    /**
     * Shows one row per FileInfo, with an icon, a name and a checkbox kept in step with the
     * ListView's checked state.
     */
    private static class FileListAdapter extends BaseAdapter {
        private static final String TAG = FileListAdapter.class.getSimpleName();

        /**
         * Called after a checkbox change, with that row's position.
         */
        public interface CallBack {
            void onSelectionUpdate(int checkedItemPosition);
        }

        private final List<FileInfo> fileInfoList;
        private final Context context;
        private final FileBrowseMode fileBrowseMode;
        private final CallBack callBack;
        /**
         * The parent ListView, captured in newView. bindView reads it to sync checkboxes, so it is
         * set before any row is bound.
         */
        private ListView listView;

        public FileListAdapter(Context context, FileBrowseMode fileBrowseMode, CallBack callBack) {
            this.fileInfoList = new ArrayList<>();
            this.context = context;
            this.fileBrowseMode = fileBrowseMode;
            this.callBack = callBack;
        }

        @Override
        public int getCount() {
            return fileInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return fileInfoList.get(position);
        }

        /**
         * The id equals the position, and hasStableIds returning true lets the activity use
         * getCheckedItemIds for deletion.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Replaces the contents instead of appending, so each load shows only the latest listing.
         */
        public void addAll(List<FileInfo> fileInfos) {
            fileInfoList.clear();
            fileInfoList.addAll(fileInfos);
            notifyDataSetChanged();
        }

        public void clear() {
            fileInfoList.clear();
            notifyDataSetChanged();
        }

        /**
         * Returns the first position whose name matches exactly, or -1 if none matches.
         */
        public int getPositionByFileName(String selFileName) {
            for(int i=0; i<fileInfoList.size();i++) {
                FileInfo fileInfo = fileInfoList.get(i);
                if(fileInfo.getFile().getName().equals(selFileName)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Recycled rows skip inflation, but every row is bound again.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = newView(position, viewGroup);
            }
            bindView(position, view);
            return view;
        }

        private void bindView(int position, View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            FileInfo fileInfo = (FileInfo) getItem(position);
            File file = fileInfo.getFile();

            viewHolder.titleTextView.setText(file.getName());

            if (file.isDirectory()) {
                viewHolder.fileImageView.setImageResource(R.drawable.ic_folder_black_24dp);
            } else {
                viewHolder.fileImageView.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
            }

            // Rows are recycled, so the position tag is refreshed on each bind; the checkbox
            // listener reads it to know which row changed.
            viewHolder.checkBox.setTag(position);

            // In FILE mode a directory row's checkbox is hidden and disabled so it cannot be
            // ticked. INVISIBLE keeps its space so names stay aligned.
            if (fileBrowseMode == FileBrowseMode.FILE) {
                if (file.isDirectory()) {
                    viewHolder.checkBox.setVisibility(View.INVISIBLE);
                    viewHolder.checkBox.setEnabled(false);
                    viewHolder.checkBox.setClickable(false);
                } else {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setEnabled(true);
                    viewHolder.checkBox.setClickable(true);
                }
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setEnabled(true);
                viewHolder.checkBox.setClickable(true);
            }

            // Copies the ListView's state into the box. When this changes the box, its listener
            // writes the same value back and refreshes the toolbar.
            if (listView.isItemChecked(position)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }

        private View newView(int position, ViewGroup viewGroup) {
            // Inflated without a parent, so the row is attached only when the ListView adds it.
            final View view = LayoutInflater.from(context).inflate(R.layout.file_browser_list_row, null);
            final TextView titleView = (TextView) view.findViewById(R.id.fileName);
            final ImageView fileImageView = (ImageView) view.findViewById(R.id.fileIcon);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(new ViewHolder(fileImageView, titleView, checkBox));

            // Every row's parent is this adapter's ListView, so assigning it on each inflation
            // keeps the same value.
            listView = (ListView) viewGroup;

            // Copies a checkbox change into the ListView's checked state, which is the selection
            // that Select and delete read.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    int pos = (Integer) compoundButton.getTag();
                    listView.setItemChecked(pos, isChecked);
                    if (callBack != null) {
                        callBack.onSelectionUpdate(pos);
                    }
                }
            });

            view.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the row's message queue so it runs
                    // after the checkbox has been laid out in its parent layout.
                    Rect delegateArea = new Rect();

                    checkBox.getHitRect(delegateArea);
                    // getHitRect works in pixels, so the touch area grows by 15 px on the top,
                    // bottom and right, and by 200 px to the left over the row text.
                    delegateArea.top -= 15;
                    delegateArea.bottom += 15;
                    delegateArea.left -= 200; //increase if checkbox is hidden behind text of list row
                    delegateArea.right += 15;

                    TouchDelegate touchDelegate = new TouchDelegate(delegateArea, checkBox);
                    // Set the TouchDelegate on the parent view so that touches within
                    // the touch delegate bounds are routed to its child
                    view.setTouchDelegate(touchDelegate);
                }
            });

            return view;
        }

        /**
         * Holds the row's child views so bindView does not look them up again.
         */
        private static class ViewHolder {
            public final ImageView fileImageView;
            public final TextView titleTextView;
            public final CheckBox checkBox;

            private ViewHolder(ImageView iconView, TextView titleView, CheckBox checkBox) {
                this.fileImageView = iconView;
                this.titleTextView = titleView;
                this.checkBox = checkBox;
            }

        }
    }

    /**
     * Tracks a fixed root and a movable current directory. Each move method returns whether the
     * current directory changed, and the caller uses that to choose between a reload and a toast.
     */
    private static class FilePathManager {
        private static final String TAG = FilePathManager.class.getSimpleName();

        private final File rootDirFile;
        private File currDirFile;

        public FilePathManager(String rootDir, String currDir) {
            rootDirFile = new File(rootDir);
            currDirFile = new File(currDir);
        }

        /**
         * File.equals compares path strings, so the check holds when the current directory is the
         * same path as the root.
         */
        public boolean canMoveLevelUp() {
            return !currDirFile.equals(rootDirFile);
        }

        /**
         * Moves to the parent directory, stopping at the root.
         */
        public boolean moveLevelUp() {
            if (canMoveLevelUp()) {
                currDirFile = currDirFile.getParentFile();
                return true;
            }
            return false;
        }

        /**
         * Only directories become the current directory, and a plain file leaves it unchanged.
         */
        public boolean moveLevelDown(File file) {
            if (file.isDirectory()) {
                currDirFile = file;
                return true;
            }
            return false;
        }

        public File getRootDirFile() {
            return rootDirFile;
        }

        public File getCurrDirFile() {
            return currDirFile;
        }


        public String getCurrDirPath() {
            return currDirFile.getAbsolutePath();
        }

        /**
         * Returns false when already at the root, which makes the caller show "Already at home."
         */
        public boolean moveToHome() {
            if (canMoveLevelUp()) {
                currDirFile = rootDirFile;
                return true;
            }
            return false;
        }


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("FilePathManager{");
            sb.append("rootDirFile=").append(rootDirFile);
            sb.append(", currDirFile=").append(currDirFile);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Clears the pre-check name and the checked rows before reloading, because the old positions
     * would point at the wrong rows in the new list. The menu is then disabled to match.
     */
    private void restartLoader() {
        //dont check any item if loader restarts
        selFileName = null;
        listView.clearChoices();
        updateToolbars();
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Saves the current directory, which onCreate reads back from SaveStateKeys.CURR_DIR.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SaveStateKeys.CURR_DIR, filePathManager.getCurrDirPath());
    }

    /**
     * super restores the ListView's checked rows, so the Select item's enabled state is refreshed
     * afterwards.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        updateToolbars();
    }
}
