/*
 * Runs the main note list screen, where a list fragment shows notes and a bar above it shows the
 * active tag filter and search text, each with a clear button. onCreate applies the stored theme,
 * records version changes and seeds tags and a note through firstTimeRun, builds optional header
 * panels, restores filter and query from saved state or a search intent, wires the toolbar and
 * bars, and registers a local receiver for export status. filterMask and searchTextStr are the
 * shared state: each change to either one calls updateSearchBar and then reloads the fragment with
 * both values. Multi-select actions in the fragment call back here for delete confirmation and
 * export, and these pass the checked row ids to UtilityService. Results from the filter picker and
 * the settings screen come back through onActivityResult.
 */
package com.wellenex.notemev2.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellenex.notemev2.R;
import com.wellenex.notemev2.app.AnalyticsApplication;
import com.wellenex.notemev2.content.NoteHelper;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.content.TagHelper;
import com.wellenex.notemev2.content.TagListSingleton;
import com.wellenex.notemev2.db.DBOpenHelper;
import com.wellenex.notemev2.dialog.ConfirmationDialog;
import com.wellenex.notemev2.dialog.ExportOptionDialog;
import com.wellenex.notemev2.dialog.ImportOptionDialog;
import com.wellenex.notemev2.fragment.NoteListFragment;
import com.wellenex.notemev2.service.UtilityService;
import com.wellenex.notemev2.util.AnalyticsTask;
import com.wellenex.notemev2.util.PermissionsUtil;
import com.wellenex.notemev2.util.ResourceUtil;

import java.util.Arrays;
import java.util.Date;

public class NoteListActivity extends AppCompatActivity implements NoteListFragment.Callbacks,
        ExportOptionDialog.ExportOptionDialogListener,
        ConfirmationDialog.ConfirmationDialogListener {

    private static final String TAG = NoteListActivity.class.getSimpleName();

    /**
     * Tag filter currently applied. A value of 0 means no filter, which hides the filter bar in
     * updateSearchBar. It is restored from saved state and replaced by the filter picker's result.
     */
    private long filterMask;

    /**
     * Current search query, or null when no search is active. Both null and empty hide the search
     * bar. It is saved and restored across recreation.
     */
    private String searchTextStr;

    /**
     * Set when the user submits from the expanded search view, so the collapse that follows keeps
     * searchTextStr instead of clearing it. It is reset to false each time the view expands.
     */
    private boolean isSearchSubmit;

    private NoteListFragment noteListFragment;

    private MenuItem searchMenuItem;

    private SearchView searchView;

    /**
     * Header panels built by firstTimeRun. They stay null unless the version changed, and onCreate
     * adds only the non-null ones to the list header.
     */
    private View helpUsHeader;

    private View whatsNewHeader;

    /**
     * Theme applied in onCreate. applySettings compares it with the stored theme to decide whether
     * to recreate the activity.
     */
    private int currentAppTheme;

    /**
     * Outer bar holding the filter and search clear bars. It is visible whenever either a filter
     * or a search text is active.
     */
    private View searchBar;

    private View filterClearBar;

    private TextView filterBarTextView;

    private View searchClearBar;

    private TextView searchBarTextView;

    /**
     * Registered in onCreate, then unregistered and set to null in onDestroy.
     */
    private ResponseReceiver responseReceiver;

    @Override
    protected void onNewIntent(Intent intent) {
        // A search intent delivered to the running instance replaces the query. The list is
        // reloaded with the current filter kept.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchTextStr = intent.getStringExtra(SearchManager.QUERY);
            Log.i(TAG, "onNew Search for: " + searchTextStr);
            updateSearchBar();
            noteListFragment.reloadWithQuery(searchTextStr, filterMask);
        }

        super.onNewIntent(intent);
    }

    /**
     * Compares the stored version code with the installed package's code. On a difference it
     * stores the new version data, adds a starter or upgrade note and builds the header panels
     * that onCreate attaches afterwards.
     */
    public void firstTimeRun(Context context) {
        NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(context);
        int appOldVer = noteMeSettings.getAppVersionCode();
        PackageManager manager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error occurred while getting package info", e);
        }

        ContentResolver cr = context.getContentResolver();

        // Nothing happens unless package info was read and the stored code differs from the
        // installed one. A stored code of 0 is handled as a fresh install, and any other
        // difference as an upgrade.
        if (packageInfo != null && appOldVer != packageInfo.versionCode) {
            int oldVerCode = noteMeSettings.getAppVersionCode();
            String oldVerName = noteMeSettings.getAppVersionName();

            // The previous version name, code and database version are copied out before being
            // overwritten, so they remain readable after the current values are stored.
            noteMeSettings.setAppPrevVersionName(oldVerName);
            noteMeSettings.setAppPrevVersionCode(oldVerCode);
            noteMeSettings.setAppPrevDBVersionCode(noteMeSettings.getAppDBVersionCode());

            noteMeSettings.setAppVersionName(packageInfo.versionName);
            noteMeSettings.setAppVersionCode(packageInfo.versionCode);
            noteMeSettings.setAppDBVersionCode(DBOpenHelper.getDBVersion());

            // The what's-new panel is built on every version change, install or upgrade alike. Its
            // dismiss button only hides the panel inside this header view.
            whatsNewHeader = getLayoutInflater().inflate(R.layout.note_list_whats_new_panel, null);
            Button dismissButton = whatsNewHeader.findViewById(R.id.whatsNewDismissButton);
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whatsNewHeader.findViewById(R.id.whatsNewPanel).setVisibility(View.GONE);
                }
            });

            // Fresh install: the four starter tags are created, then a welcome note is added
            // carrying all four of them.
            if (appOldVer == 0) {
                TagHelper.addTag(cr, context.getString(R.string.tag_office), Color.rgb(85, 146, 213));
                TagHelper.addTag(cr, context.getString(R.string.tag_personal), Color.rgb(109, 201, 97));
                TagHelper.addTag(cr, context.getString(R.string.tag_todo), Color.rgb(217, 0, 0));
                TagHelper.addTag(cr, context.getString(R.string.tag_ideas), Color.rgb(255, 128, 0));

                // The combined mask is looked up after the tags are added, so it can include all
                // four names.
                TagListSingleton tagList = TagListSingleton.getInstance(cr);
                long noteTagMask = tagList.getCombinedTagMaskByTagName(new String[] {
                        context.getString(R.string.tag_office),
                        context.getString(R.string.tag_personal),
                        context.getString(R.string.tag_todo),
                        context.getString(R.string.tag_ideas)});
                String messageBody = context.getString(R.string.first_note_text) + "\n\n" + context.getString(R.string.app_curr_whats_new);
                NoteHelper.addNote(cr, context.getString(R.string.first_note_title_text), messageBody, noteTagMask);
            } else {
                // Upgrade: adds a note with the upgrade text, tagged with the same four names. If
                // analytics is off, it also flags the analytics prompt to be shown.
                String messageBody = context.getString(R.string.second_note_text) + "\n\n" + context.getString(R.string.app_curr_whats_new);
                TagListSingleton tagList = TagListSingleton.getInstance(cr);
                long noteTagMask = tagList.getCombinedTagMaskByTagName(new String[] {
                        context.getString(R.string.tag_office),
                        context.getString(R.string.tag_personal),
                        context.getString(R.string.tag_todo),
                        context.getString(R.string.tag_ideas)});
                NoteHelper.addNote(cr, context.getString(R.string.second_note_title_text), messageBody, noteTagMask);

                if (!noteMeSettings.isAppAnalyticsEnabled()) {
                    noteMeSettings.setShowAnaPrompt(true);
                }
            }

            // The prompt flag is cleared and the date stored as soon as the panel is built, so the
            // prompt is shown for this one version change. The analytics choice is saved only when
            // dismiss is pressed, using the switch state at that moment.
            if (noteMeSettings.isShowAnaPrompt()) {
                helpUsHeader = getLayoutInflater().inflate(R.layout.note_list_help_us_panel, null);

                noteMeSettings.setShowAnaPrompt(false);
                noteMeSettings.setShowAnaPromptDate(new Date());

                Button helpUsDismissButton = helpUsHeader.findViewById(R.id.helpUsDismissButton);
                helpUsDismissButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helpUsHeader.findViewById(R.id.helpUsPanel).setVisibility(View.GONE);
                        Switch helpUsSwitch = helpUsHeader.findViewById(R.id.helpUsImproveSwitch);
                        noteMeSettings.setAppAnalytics(helpUsSwitch.isChecked());
                    }
                });
            }
        }
    }

    /**
     * Runs the tag duplicate check on a new background thread so onCreate is not held up. The
     * catch covers only creating or starting the thread, not errors thrown inside run.
     */
    private void fixTagDups() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TagListSingleton tagList = TagListSingleton.getInstance(getContentResolver());
                    tagList.fixTagDups();
                }
            }).start();
        } catch (Throwable throwable) {
            Log.e(TAG, "Exception occurrend while checking duplicate tags", throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(this);
        currentAppTheme = noteMeSettings.getCurrentAppTheme();
        // setTheme has to come before setContentView so the inflated layout picks up the stored
        // theme.
        setTheme(currentAppTheme);

        setContentView(R.layout.activity_note_list);

        // Must run before the header layout below is built, since it is what sets whatsNewHeader
        // and helpUsHeader.
        firstTimeRun(this);
        fixTagDups();

        noteListFragment = (NoteListFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentNoteList);

        // Both panels go into one vertical layout so the fragment gets a single header view. That
        // view stays empty when neither panel exists.
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        if (whatsNewHeader != null) {
            headerLayout.addView(whatsNewHeader);
        }
        if (helpUsHeader != null) {
            headerLayout.addView(helpUsHeader);
        }
        noteListFragment.setHeaderView(headerLayout);

        // On recreation the saved filter and query are used and the launch intent is ignored. On a
        // fresh start, a search intent sets the query and reloads with filterMask, which is still
        // 0 at that point.
        if (savedInstanceState != null) {
            filterMask = savedInstanceState.getLong(SaveStateKeys.FILTER_MASK);
            searchTextStr = savedInstanceState.getString(SaveStateKeys.SEARCH_TEXT);
        } else {
            // Get the intent, verify the action and get the query
            Intent intent = getIntent();
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                searchTextStr = intent.getStringExtra(SearchManager.QUERY);
                Log.i(TAG, "onCreate Search for: " + searchTextStr);
                noteListFragment.reloadWithQuery(searchTextStr, filterMask);
            }
        }
        Log.d(TAG, "onCreate searchTextStr='" + searchTextStr + "' filterMask=" + filterMask);

        // Runs after state is restored because it ends with updateSearchBar, which reads
        // filterMask and searchTextStr.
        fillViewMembers();

        // Register receiver now
        registerBoadcastReceivers();

        // Analytics work starts only when the user has enabled it in settings.
        if (noteMeSettings.isAppAnalyticsEnabled()) {
            AnalyticsTask analyticsTask = AnalyticsTask.getInstance(this, ((AnalyticsApplication) getApplication()).getDefaultTracker());
            analyticsTask.execute();
        }
    }

    /**
     * Listens through the local broadcast manager for export status broadcasts, which
     * ResponseReceiver turns into toasts.
     */
    private void registerBoadcastReceivers() {
        IntentFilter filter = new IntentFilter("com.wellenex.notemev2.service.utility.action.EXPORT_NOTES_STATUS");
        responseReceiver = new ResponseReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(responseReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if a receiver was registered, then clears the field.
        if (responseReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up the bar views and wires the add button and both clear buttons. Each clear button
     * resets only its own half of the state and reloads with the other half kept.
     */
    private void fillViewMembers() {

        setupToolbar();

        FloatingActionButton fabAdd = (FloatingActionButton) findViewById(R.id.fab);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteEditActivity.startForInsert(NoteListActivity.this, RequestCode.NOTE_EDIT);
            }
        });

        searchBar = findViewById(R.id.searchBar);
        filterClearBar = findViewById(R.id.filterClearBar);
        filterBarTextView = (TextView) findViewById(R.id.filterTextView);
        ImageButton filterClearButton = (ImageButton) findViewById(R.id.filterClearButton);
        filterClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the filter keeps any search text. The reload receives the query
                // together with the now-empty filter.
                filterMask = 0;
                updateSearchBar();
                noteListFragment.reloadWithQuery(searchTextStr, filterMask);
            }
        });

        searchClearBar = findViewById(R.id.searchClearBar);
        searchBarTextView = (TextView) findViewById(R.id.searchTextView);
        ImageButton searchClearButton = (ImageButton) findViewById(R.id.searchClearButton);
        searchClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTextStr = null;
                // If the search view is still expanded it is collapsed, and the collapse listener
                // then runs as well.
                if (searchView != null && !searchView.isIconified()) {
                    MenuItemCompat.collapseActionView(searchMenuItem);
                }
                updateSearchBar();
                noteListFragment.reloadWithQuery(searchTextStr, filterMask);
            }
        });

        updateSearchBar();
    }

    /**
     * Sets bar visibility from state alone. The filter bar shows tag names for a nonzero mask, and
     * the search bar shows the text for a non-empty query. The outer bar hides only when both are
     * inactive. For example, filterMask 0 with query "shop" shows the outer bar and the search bar
     * but hides the filter bar.
     */
    private void updateSearchBar() {
        if (filterMask == 0) {
            filterClearBar.setVisibility(View.GONE);
        } else {
            TagListSingleton tlSingleton = TagListSingleton.getInstance(getContentResolver());
            // Tag names for the mask are read from the shared tag list each time this runs with a
            // filter set.
            filterBarTextView.setText(tlSingleton.getCommaSeparatedTags(filterMask));
            filterClearBar.setVisibility(View.VISIBLE);
        }

        if (searchTextStr == null || searchTextStr.isEmpty()) {
            searchClearBar.setVisibility(View.GONE);
        } else {
            searchBarTextView.setText(searchTextStr);
            searchClearBar.setVisibility(View.VISIBLE);
        }

        if (filterMask == 0 && (searchTextStr == null || searchTextStr.isEmpty())) {
            searchBar.setVisibility(View.GONE);
        } else {
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The filter picker is started with the current mask, and its result comes back through
        // onActivityResult under SELECT_FILTER.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_filter:
                        FilterSelectorActivity.start(NoteListActivity.this, RequestCode.SELECT_FILTER, filterMask);
                        return true;
                    case R.id.menu_manage_tags:
                        // Manage Tags
                        ManageTagsActivity.start(NoteListActivity.this, RequestCode.MANAGE_TAGS);
                        return true;
                    case R.id.menu_active_reminder:
                        ReminderListActivity.start(NoteListActivity.this);
                        return false;
                }
                return false;
            }
        });
        // The menu is inflated before findItem below, which needs the search item to exist.
        toolbar.inflateMenu(R.menu.activity_note_me_main_b);
        toolbar.setBackgroundColor(ResourceUtil.getColorAttribute(this, R.attr.colorAccent));

        Menu menu = toolbar.getMenu();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.menu_search_view);
        searchView = (SearchView) searchMenuItem.getActionView();
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
        // Gives the search view the searchable configuration declared for this activity.
        searchView.setSearchableInfo(searchableInfo);

        // The query listener is attached when the view expands and removed in the collapse
        // callback. While collapsed, typing state no longer reaches it.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                isSearchSubmit = false;
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(final String newQuery) {
                        isSearchSubmit = true;
                        MenuItemCompat.collapseActionView(searchMenuItem);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newQuery) {
                        // A query of one character or fewer clears the search. From two characters
                        // on, each change becomes the search text and reloads the list. For
                        // example, "a" clears the search, while "ab" searches for "ab".
                        if (newQuery.length() > 1) {
                            searchTextStr = newQuery;
                            updateSearchBar();
                            noteListFragment.reloadWithQuery(searchTextStr, filterMask);
                        } else {
                            searchTextStr = null;
                            updateSearchBar();
                            noteListFragment.reloadWithQuery(searchTextStr, filterMask);
                        }
                        return true;
                    }
                });

                // Captures the query that was active before expanding. Restoring it is posted so
                // it runs after the expansion finishes, and submit is false so it only fills the
                // field.
                final String oldSearchStr = searchTextStr;
                searchView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (oldSearchStr != null && !oldSearchStr.isEmpty()) {
                            searchView.setQuery(oldSearchStr, false);
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setOnQueryTextListener(null);
                // After a submit, collapsing keeps the query shown in the search bar. A collapse
                // without submit, such as one from back or the clear button, drops the query and
                // reloads.
                if (!isSearchSubmit) {
                    searchTextStr = null;
                    updateSearchBar();
                    noteListFragment.reloadWithQuery(searchTextStr, filterMask);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_note_me_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                SettingsActivity.start(this, RequestCode.SETTINGS);
                break;
            case R.id.menu_import:
                // The import dialog opens right away only when storage permission is already held.
                // Otherwise onRequestPermissionsResult opens it once permission is granted.
                if (PermissionsUtil.checkOrRequestStoragePermission(this, PermissionRequestCode.REQUEST_WRITE_EXTERNAL_STORAGE_FOR_NOTE_IMPORT)) {
                    DialogFragment importDialog = ImportOptionDialog.newInstance();
                    importDialog.show(getSupportFragmentManager(), "import_dialog");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNoteListFragmentOnItemClick(long rowId) {
        NoteDetailActivity.start(this, rowId);
    }

    @Override
    public void onNoteListFragmentDestroyActionMode(ActionMode mode) {

    }

    @Override
    public void onNoteListFragmentItemCheckedStateChanged(ActionMode mode, long rowId) {
        // Here you can do something when items are selected/de-selected,
        // such as update the title in the CAB
        mode.setTitle(noteListFragment.getCheckedItemCount() + "");
    }

    @Override
    public boolean onNoteListFragmentActionItemClicked(ActionMode mode, MenuItem item) {
        // Respond to clicks on the actions in the CAB
        switch (item.getItemId()) {
            // Delete only shows a confirmation here; the deletion happens in
            // onConfirmationDialogPositiveAction.
            case R.id.menu_delete:
                DialogFragment dialog = ConfirmationDialog.newInstance(this, R.string.dialgo_msg_delete_confirm, R.string.delete, R.string.cancel);
                dialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
                break;
            case R.id.menu_select_all:
                noteListFragment.selectAll();
                break;
            case R.id.menu_export:
                // Export follows the same permission path as import, and continues in
                // onExportPressed once the dialog is confirmed.
                if (PermissionsUtil.checkOrRequestStoragePermission(this, PermissionRequestCode.REQUEST_WRITE_EXTERNAL_STORAGE_FOR_NOTE_EXPORT)) {
                    DialogFragment exportDialog = ExportOptionDialog.newInstance();
                    exportDialog.show(getSupportFragmentManager(), "exportDialog");
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onNoteListFragmentCreateActionMode(ActionMode mode, Menu menu) {
        // You can inflate action items as usual.
        mode.getMenuInflater().inflate(R.menu.activity_note_me_main_cab, menu);
        return true;
    }

    @Override
    public boolean onNoteListFragmentPrepareActionMode(ActionMode mode, Menu menu) {
        // Refreshes the title with the checked count each time the action mode is prepared.
        mode.setTitle(noteListFragment.getCheckedItemCount() + "");
        return false;
    }

    /**
     * The fragment reapplies its settings. If the stored theme differs from the one set in
     * onCreate, the activity is recreated so setTheme runs again, while onSaveInstanceState keeps
     * filter and query.
     */
    private void applySettings() {
        noteListFragment.applySettings();
        NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(this);
        if (currentAppTheme != noteMeSettings.getCurrentAppTheme()) {
            recreate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result from the filter picker changes the mask, read from the FILTER_MASK
        // extra. Returning from settings applies settings whatever the result code.
        if (resultCode == RESULT_OK && requestCode == RequestCode.SELECT_FILTER) {
            filterMask = intent.getExtras().getLong("FILTER_MASK");
            Log.i(TAG, "filterMask=" + filterMask);
            updateSearchBar();
            noteListFragment.reloadWithQuery(searchTextStr, filterMask);
        }

        if (requestCode == RequestCode.SETTINGS) {
            applySettings();
        }
    }

    @Override
    public void onExportPressed(String exportPath, boolean exportOption) {
        noteListFragment.getCheckedItemIds();
        NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(this);
        boolean useWindowsCompactibleNewLine = noteMeSettings.isWindowsCompatibleNewLine();
        // Passes the checked row ids, chosen path and option, and the Windows newline setting to
        // the service. The outcome arrives later as a broadcast handled by ResponseReceiver.
        UtilityService.startActionExportNoteByNoteRowId(this, noteListFragment.getCheckedItemIds(), exportPath, exportOption, useWindowsCompactibleNewLine);
        // The selection is cleared once the export has been handed to the service.
        noteListFragment.clearSelection();
    }

    @Override
    public void onConfirmationDialogPositiveAction(long rowId, DialogFragment dialog) {
        // User touched the dialog's positive button
        UtilityService.startActionDeleteNoteByRowId(this, noteListFragment.getCheckedItemIds());
        noteListFragment.clearSelection();
    }

    @Override
    public void onConfirmationDialogNegativeAction(long rowId, DialogFragment dialog) {
        // User touched the dialog's negative button
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search view, which clears the query unless it was
        // submitted. Only a later back leaves the activity.
        if (searchView != null && !searchView.isIconified()) {
            MenuItemCompat.collapseActionView(searchMenuItem);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the two values onCreate reads back when the activity is recreated.
        outState.putLong(SaveStateKeys.FILTER_MASK, filterMask);
        outState.putString(SaveStateKeys.SEARCH_TEXT, searchTextStr);
    }

    @Override
    protected void onResume() {
        // Reports a screen view on each resume, and only when analytics is enabled.
        if (NoteMeSettings.getInstance(this).isAppAnalyticsEnabled()) {
            Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            Log.i(TAG, "Setting screen name: " + "Main");
            mTracker.setScreenName("NoteMeMain");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Log.i(TAG, "Permission=" + Arrays.toString(permissions) +
                " asked requestCode=" + requestCode + " grantResult=" + Arrays.toString(grantResults));
        // Both cases follow one pattern: the first grant result decides, and an empty result
        // counts as denied. A grant opens the dialog the user first asked for.
        switch (requestCode) {
            case PermissionRequestCode.REQUEST_WRITE_EXTERNAL_STORAGE_FOR_NOTE_IMPORT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.i(TAG, "Granted Permission=" + Arrays.toString(permissions) + " asked requestCode=" + requestCode);
                    DialogFragment importDialog = ImportOptionDialog.newInstance();
                    importDialog.show(getSupportFragmentManager(), "import_dialog");
                } else {
                    // permission denied
                    Log.i(TAG, "Denied Permission=" + Arrays.toString(permissions) + " asked requestCode=" + requestCode);
                    Toast.makeText(getApplicationContext(), "Permission not granted so cannot import", Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionRequestCode.REQUEST_WRITE_EXTERNAL_STORAGE_FOR_NOTE_EXPORT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.i(TAG, "Granted Permission=" + Arrays.toString(permissions) + " asked requestCode=" + requestCode);
                    DialogFragment exportDialog = ExportOptionDialog.newInstance();
                    exportDialog.show(getSupportFragmentManager(), "exportDialog");
                } else {
                    // permission denied
                    Log.i(TAG, "Denied Permission=" + Arrays.toString(permissions) + " asked requestCode=" + requestCode);
                    Toast.makeText(getApplicationContext(), "Permission not granted so cannot export", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request codes for activities started from here; onActivityResult checks only SELECT_FILTER
     * and SETTINGS.
     */
    private static class RequestCode {
        static final int SELECT_FILTER = 1;
        static final int MANAGE_TAGS = 2;
        static final int NOTE_EDIT = 3;
        static final int SETTINGS = 4;
    }

    /**
     * Codes passed with the permission request so onRequestPermissionsResult knows which dialog to
     * open.
     */
    private static class PermissionRequestCode {
        static final int REQUEST_WRITE_EXTERNAL_STORAGE_FOR_NOTE_IMPORT = 0;
        static final int REQUEST_WRITE_EXTERNAL_STORAGE_FOR_NOTE_EXPORT = 1;
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate.
     */
    private static class SaveStateKeys {
        static final String FILTER_MASK = "filter_mask";
        static final String SEARCH_TEXT = NoteListActivity.class.getCanonicalName() + ".search_text";
    }

    /**
     * Turns export status broadcasts into toasts. A status of "info" shows the exported folder
     * path; any other status shows the failure message.
     */
    private class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.wellenex.notemev2.service.utility.action.EXPORT_NOTES_STATUS".equals(action)) {
                final String exportedDirPath = intent.getStringExtra("export_dir");
                String exportStatus = intent.getStringExtra("status_type");

                if (exportStatus.equals("info")) {
                    Toast.makeText(context, getString(R.string.info_notes_exported) + " \"" + exportedDirPath + "\"", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getString(R.string.info_notes_export_failed), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
