/*
 * Shows the notes from the content provider in a ListView, loaded through a CursorLoader whose
 * selection and sort order come from the current search text, the tag filter mask and the sort
 * settings. onActivityCreated builds the adapter, works out how many preview characters to fetch,
 * restores the saved search and filter, and starts loader 0. reloadWithQuery and applySettings
 * restart that loader when their inputs change, and onLoadFinished swaps the new cursor into the
 * adapter. The nested adapter binds each row with its title, an optional preview, a date picked by
 * the sort field, colored tag names and a reminder whose color comes from getReminderColorState. A
 * time-tick receiver, registered in onResume and removed in onPause, updates the adapter's current
 * time so reminder colors follow the clock, and the host activity must implement Callbacks to
 * receive clicks and the multi-choice action mode.
 */
package com.wellenex.notemev2.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeBroadcastReceiver;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.content.TagListSingleton;
import com.wellenex.notemev2.util.DateTimeUtil;
import com.wellenex.notemev2.util.DrawableUtil;
import com.wellenex.notemev2.util.LogUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * List of notes
 */
public class NoteListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Log tag for this class, taken from its canonical name.
     */
    private static final String TAG = NoteListFragment.class.getCanonicalName();

    /**
     * List of note items
     */
    private ListView mListView;

    /**
     * Host activity, set in onAttach and cleared in onDetach; the item-click listener skips the
     * call while it is null.
     */
    private Callbacks mCallbacks;
    /**
     * Used in callbacks.
     */
    private ActionMode listActionMode;

    /**
     * Stays null until onActivityCreated, so onResume and the tick receiver check it before use.
     */
    private NoteListAdapter mAdapter;

    /**
     * getMaxChars uses this view's Paint to measure character width; nothing here sets its text.
     */
    private TextView mInvisbleTextView;

    /**
     * Header view instance at the top of note list
     */
    private View headerView;

    /**
     * A new receiver is created in each onResume and unregistered in onPause, so one is registered
     * only while the fragment is resumed.
     */
    private BroadcastReceiver timeTickerBroadcastReceiver;

    /**
     * Amount of text displayed in note listView
     */
    int numberOfCharsToQueryForPrevText;
    /**
     * Tag bit mask; 0 means no tag filter, otherwise a note matches only if its tag_mask1 has
     * every bit of this mask set. It is saved in onSaveInstanceState.
     */
    private long filterMask;
    /**
     * Search text; null or empty adds no text condition to the query. reloadWithQuery compares
     * against it to skip reloads that change nothing.
     */
    private String searchTextStr;
    /**
     * Sort settings copied from NoteMeSettings; onCreateLoader builds ORDER BY from them, and
     * applySettings compares them with the stored settings to decide whether to restart the
     * loader.
     */
    private boolean isNoteSortOrderAsc;
    private NoteMeSettings.NoteSortOrderBy noteSortOrderBy;

    /**
     * Callback inteface to be implemented by controlling activity
     */
    public interface Callbacks {
        /**
         * Called onNoteListItemClicked
         * @param id note id
         */
        void onNoteListFragmentOnItemClick(long id);

        /**
         * Called when the list's action mode is created.
         */
        boolean onNoteListFragmentCreateActionMode(ActionMode mode, Menu menu);

        /**
         * Called when the list's action mode is prepared.
         */
        boolean onNoteListFragmentPrepareActionMode(ActionMode mode, Menu menu);

        /**
         * Forwarded only when at least one list item is checked; see onActionItemClicked below.
         */
        boolean onNoteListFragmentActionItemClicked(ActionMode mode,
                                                    MenuItem item);

        /**
         * Receives the row id of the item whose checked state just changed.
         */
        void onNoteListFragmentItemCheckedStateChanged(ActionMode mode, long id);

        void onNoteListFragmentDestroyActionMode(ActionMode mode);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Sets view that will be added as header
     * @param headerView View to be displayed at header position
     */
    public void setHeaderView(View headerView) {
        // Must be called before onActivityCreated, because the header is added to the list only
        // there; a later call just stores the view.
        this.headerView = headerView;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NoteListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and the measuring text view are looked up here; the listeners and the adapter
        // are attached later, in onActivityCreated.
        View rootView = inflater.inflate(R.layout.v2_fragment_note_list, container, false);

        mListView = (ListView) rootView.findViewById(R.id.noteList);
        mInvisbleTextView = (TextView) rootView.findViewById(R.id.invisbleTextView);

        return rootView;
    }

    private void fillViewMembers() {
        // The id passed on is the adapter's row id, which a CursorAdapter reads from the _id
        // column.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below getHeaderViewsCount belong to header views, so header clicks are
                // never reported as note clicks.
                if(mCallbacks != null && position >= mListView.getHeaderViewsCount())
                    mCallbacks.onNoteListFragmentOnItemClick(id);
            }
        });
        mListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                  boolean checked) {
                // Redraw so bindView can repaint the light gray checked background for the row
                // that changed.
                mListView.invalidateViews();
                mCallbacks.onNoteListFragmentItemCheckedStateChanged(mode, id);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return mCallbacks.onNoteListFragmentCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Stored so clearSelection can finish the action mode later.
                listActionMode = mode;
                return mCallbacks.onNoteListFragmentPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                listActionMode = mode;
                // With nothing checked, the item click is reported as unhandled and not passed to
                // the host.
                if(mListView.getCheckedItemIds().length < 1)
                    return false;
                return mCallbacks.onNoteListFragmentActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code.
        timeTickerBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.logIntent(TAG, null, "TIME_TICK", intent);
                if(mAdapter != null) {
                    mAdapter.setCurrentTime(Calendar.getInstance());
                    mListView.invalidateViews();
                }
            }
        };
        getActivity().registerReceiver(timeTickerBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // Refresh right away too, since time may have passed while the fragment was paused.
        if(mAdapter != null) {
            mAdapter.setCurrentTime(Calendar.getInstance());
            mListView.invalidateViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the search text and filter mask are saved; the sort settings are read again from
        // NoteMeSettings.
        outState.putString(SaveStateKeys.SEARCH_TEXT, searchTextStr);
        outState.putLong(SaveStateKeys.FILTER_MASK, filterMask);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered would throw.
        getActivity().unregisterReceiver(timeTickerBroadcastReceiver);
        super.onPause();
    }

    /**
     * @return Maximum number of text that can be fit in textView for current display size.
     */
    private static int getMaxChars(Context context, TextView textView) {
        // Uses the longer screen side, so the result is the same in portrait and landscape. The
        // average width of the narrow letter i gives a generous count: a long side of 1920 px with
        // ten i's measuring 60 px gives 6 px per char and 320 chars.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = Math.max(size.x, size.y);

        Paint paint = textView.getPaint();
        float widthOf10Chars = paint.measureText("iiiiiiiiii");
        float maxChars = width / (widthOf10Chars/10);
        return (int)maxChars;
    }

    /**
     * With the example above, 320 + 5 = 325 characters are requested by the substr in the
     * projection.
     */
    private int getPreviewTextNumOfCharsForQuery() {
        // adding some more characters for correct maximum characterlength evaluation
        return getMaxChars(getContext(), mInvisbleTextView) + 5;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sort settings must be read before initLoader, because onCreateLoader builds the sort
        // order from these fields.
        NoteMeSettings settings = NoteMeSettings.getInstance(getActivity());
        isNoteSortOrderAsc = settings.isNoteSortOrderAsc();
        noteSortOrderBy = settings.getNoteSortBy();
        fillViewMembers();
        // Starts with no cursor; onLoadFinished supplies one. FLAG_REGISTER_CONTENT_OBSERVER makes
        // the adapter react to content changes on the cursor.
        mAdapter = new NoteListAdapter(getActivity(), null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        // The header is added before setAdapter, an order older platform versions require.
        if(headerView != null)
            mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        // No redraw is requested here because no rows have been bound yet.
        mAdapter.setShowSummaryText(settings.isShowNoteSummary(), false);
        mAdapter.setNoteSortOrderBy(settings.getNoteSortBy(), false);

        // Must be set before initLoader, because getProjection reads this count inside
        // onCreateLoader.
        numberOfCharsToQueryForPrevText = getPreviewTextNumOfCharsForQuery();
        settings.setNumOfCharsToQueryForPrevText(numberOfCharsToQueryForPrevText);

        // Without saved state the fields keep their defaults, null and 0, so the first query is
        // unfiltered.
        if(savedInstanceState != null) {
            searchTextStr = savedInstanceState.getString(SaveStateKeys.SEARCH_TEXT);
            filterMask = savedInstanceState.getLong(SaveStateKeys.FILTER_MASK);
        }
        Log.d(TAG, "onCreate searchTextStr='"+searchTextStr+"' filterMask="+filterMask);
        // initLoader reuses an existing loader 0 and its data if there is one; otherwise it calls
        // onCreateLoader.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Defaults to modify_date; the MODIFICATION_DATE case keeps this default.
        String sortColumn = "modify_date";
        switch (noteSortOrderBy) {
            case CREATION_DATE:
                sortColumn = "create_date";
                break;
            case MODIFICATION_DATE:
                break;
            case TITLE:
                sortColumn = "title";
                break;
        }
        // Example: TITLE with ascending order gives "title ASC".
        String sortOrder = null;
        if(isNoteSortOrderAsc) {
            sortOrder = sortColumn + " ASC";
        }
        else
            sortOrder = sortColumn + " DESC";
        if(args != null) {
            args.getString("test");
        }
        // Stays empty when neither the text filter nor the tag filter applies.
        String selection = "";
        if(!TextUtils.isEmpty(searchTextStr)) {
            // Escape quotes so the search text stays inside the SQL string literal
            String escapedSearchText = searchTextStr.replace("'", "''");
            // Example: the search Bob's becomes (title LIKE '%Bob''s%' OR text LIKE '%Bob''s%').
            selection = "(title" +
                    " LIKE '%" + escapedSearchText + "%' OR " +
                    "text LIKE '%" + escapedSearchText + "%')";
        }
        if(filterMask != 0L) {
            if(!selection.isEmpty())
                selection += " and ";
            // SQLite's & binds tighter than ==, so this tests (tag_mask1 & mask) == mask. Example:
            // mask 5 matches tag_mask1 7 or 5 but not 4.
            selection += " (tag_mask1 & " + filterMask + " == " + filterMask + ")";
        }
        // The projection truncates the text to the preview length measured in onActivityCreated;
        // no selection arguments are used, because the values are written into the selection
        // itself.
        CursorLoader cursorLoader = new CursorLoader(getActivity(), NoteMeContract.Note.CONTENT_URI,
                NoteListAdapter.getProjection(numberOfCharsToQueryForPrevText), selection, null, sortOrder);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.i(TAG, "Note list loading finished. count="+data.getCount());
        // swapCursor leaves the old cursor open; the loader owns and closes the cursors it
        // delivers.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host does not implement Callbacks, instead of later at the
        // first callback.
        if(!(activity instanceof Callbacks))
            throw new IllegalStateException("Activity must implement " +
                    "fragment's callbacks.");

        mCallbacks = (Callbacks)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        mCallbacks = null;
    }

    /**
     * The first test catches two nulls or the same String instance; the second catches equal text.
     * Only a real change restarts the loader, and null versus "" counts as a change even though
     * neither adds a text condition.
     */
    public void reloadWithQuery(String searchText, long filterMask) {
        if(searchText == searchTextStr && filterMask == this.filterMask) {
            //data has not changed
            return;
        }
        else if(searchText != null && searchText.equals(searchTextStr) && filterMask == this.filterMask)
            //data has not changed
            return;
        searchTextStr = searchText;
        this.filterMask = filterMask;
        // restartLoader drops the current query and calls onCreateLoader again with the updated
        // fields.
        getLoaderManager().restartLoader(0, null, this);
    }

    public void invalidateListView() {
        // Guards calls made before onCreateView has created the list.
        if(mListView != null)
            mListView.invalidateViews();
    }
    /**
     * A sort change restarts the loader, and the rows rebound from the new cursor pick up the
     * adapter changes, so no redraw is requested. Otherwise the adapter values change in place and
     * redraw at once; toggling only the summary display is an example.
     */
    public void applySettings() {
        NoteMeSettings settings = NoteMeSettings.getInstance(getActivity());
        if(isNoteSortOrderAsc != settings.isNoteSortOrderAsc() ||
                noteSortOrderBy != settings.getNoteSortBy()) {
            isNoteSortOrderAsc = settings.isNoteSortOrderAsc();
            noteSortOrderBy = settings.getNoteSortBy();
            mAdapter.setShowSummaryText(settings.isShowNoteSummary(), false);
            mAdapter.setNoteSortOrderBy(settings.getNoteSortBy(), false);
            getLoaderManager().restartLoader(0, null, this);
        } else {
            mAdapter.setShowSummaryText(settings.isShowNoteSummary(), true);
            mAdapter.setNoteSortOrderBy(settings.getNoteSortBy(), true);
        }
    }

    /**
     * Ids come from the adapter's _id values, so header views never appear.
     */
    public long[] getCheckedItemIds() {
        return mListView.getCheckedItemIds();
    }
    public int getCheckedItemCount() {
        return mListView.getCheckedItemCount();
    }

    public void selectAll() {
        // The count includes header views; their positions are skipped.
        int count = mListView.getCount();
        for(int i = mListView.getHeaderViewsCount(); i < count; i++)
            mListView.setItemChecked(i, true);
    }

    /**
     * The count includes header views, so it is greater than the number of notes when a header is
     * set.
     */
    public int getItemCount() {
        return mListView.getCount();
    }

    /**
     * Ends the action mode first, then removes every checked state from the list.
     */
    public void clearSelection() {
        if(listActionMode != null)
            listActionMode.finish();
        mListView.clearChoices();
    }

    /**
     * Bundle keys for the state saved in onSaveInstanceState and read in onActivityCreated.
     */
    private static class SaveStateKeys {
        static final String SEARCH_TEXT = NoteListFragment.class.getCanonicalName()+".search_text";
        static final String FILTER_MASK = NoteListFragment.class.getCanonicalName()+"filter_mask";
    }

    /**
     * CursorAdapter calls newView to create row views and bindView to fill a new or reused row
     * from the cursor's current row. The ViewHolder in each view's tag avoids repeated lookups,
     * and the colors and tinted icons are built once in the constructor.
     */
    static class NoteListAdapter extends CursorAdapter {
        private static final String PROJECTION_NOTE_PREVIEW_TEXT = "note_preview_text";
        /**
         * Taken from the parent in newView, so it is null until the first row is created and
         * invalidate does nothing before then.
         */
        private ListView listView;
        private boolean showSummaryText = false;
        private NoteMeSettings.NoteSortOrderBy noteSortOrderBy = NoteMeSettings.NoteSortOrderBy.MODIFICATION_DATE;
        /**
         * Reference time for reminder colors; replaced by the tick receiver and by onResume.
         */
        private Calendar currentTime = Calendar.getInstance();
        private final int redColor;
        private final int greenColor;
        private final int yellowColor;
        private final int defaultTextColor;

        /**
         * One tinted copy of the same icon for each reminder color state, so bindView never tints
         * per row.
         */
        private final Drawable reminderIcon;
        private final Drawable reminderRedIcon;
        private final Drawable reminderGreenIcon;
        private final Drawable reminderYellowIcon;

        public NoteListAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags/*registerObservers*/);
            redColor = ContextCompat.getColor(context, R.color.remindRedColor);
            greenColor = ContextCompat.getColor(context, R.color.remindGreenColor);
            yellowColor = ContextCompat.getColor(context, R.color.remindYellowColor);
            defaultTextColor = ContextCompat.getColor(context, R.color.remindDefaultColor);

            reminderIcon = DrawableUtil.newDrawableWithTint(context, R.drawable.ic_schedule_black_24dp, defaultTextColor);
            reminderRedIcon = DrawableUtil.newDrawableWithTint(context, R.drawable.ic_schedule_black_24dp, redColor);
            reminderGreenIcon = DrawableUtil.newDrawableWithTint(context, R.drawable.ic_schedule_black_24dp, greenColor);
            reminderYellowIcon = DrawableUtil.newDrawableWithTint(context, R.drawable.ic_schedule_black_24dp, yellowColor);
        }

        /**
         * Resolves a theme attribute and returns its data; if it cannot be resolved, the new
         * TypedValue's default data, 0, is returned.
         */
        private int getControlColor(Context context, int attid) {
            TypedValue typedValue = new TypedValue();
            if(context.getTheme().resolveAttribute(attid, typedValue, true))
                Log.d(TAG, "Attribute resolved");
            return typedValue.data;
        }

        public synchronized void setCurrentTime(Calendar currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * Example: 325 gives "substr(text, 1, 325) AS note_preview_text"; bindView reads the
         * preview through that alias.
         */
        public static String[] getProjection(int prevTextNumOfChars) {
            return  new String[] {
                    "_id",
                    "title",
                    // Select characters for preview
                    "substr(text, 1, " + prevTextNumOfChars + ") AS " + PROJECTION_NOTE_PREVIEW_TEXT,
                    "create_date",
                    "modify_date",
                    "tag_mask1",
                    // Reminder
                    "remind_date"
            };
        }
        public boolean isShowSummaryText() {
            return showSummaryText;
        }

        /**
         * Setting the same value does nothing; otherwise the flag chooses between redrawing now
         * and leaving it to the next bind.
         */
        public void setShowSummaryText(boolean showSummaryText, boolean invalidate) {
            if(this.showSummaryText == showSummaryText)
                return;
            this.showSummaryText = showSummaryText;
            if(invalidate)
                invalidate();
        }

        public void setNoteSortOrderBy(NoteMeSettings.NoteSortOrderBy noteSortOrderBy, boolean invalidate) {
            if(this.noteSortOrderBy == noteSortOrderBy)
                return;
            this.noteSortOrderBy = noteSortOrderBy;
            if(invalidate)
                invalidate();
        }

        public void invalidate() {
            if(listView != null) {
                listView.invalidateViews();
            }
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Column indices are looked up by name on every bind, so the projection's column order
            // does not matter.
            final int titleColumnIndex = cursor.getColumnIndex("title");
            final int prevTextColumnIndex = cursor.getColumnIndex(PROJECTION_NOTE_PREVIEW_TEXT);
            final int creationDateColumnIndex = cursor.getColumnIndex("create_date");
            final int modificationDateColumnIndex = cursor.getColumnIndex("modify_date");
            final int tagMask1ColumnIndex = cursor.getColumnIndex("tag_mask1");
            final int remindDateColumnIndex = cursor.getColumnIndex("remind_date");

            // This is the cursor position, which excludes header views; the checked-state lookup
            // below adds the header count.
            int position = cursor.getPosition();
            final String title = cursor.getString(titleColumnIndex);
            final String prevText = cursor.getString(prevTextColumnIndex);
            long tagMask = cursor.getLong(tagMask1ColumnIndex);
            TagListSingleton tagListSingleton = TagListSingleton.getInstance(context.getContentResolver());

            ViewHolder holder = (ViewHolder) view.getTag();

            holder.titleTextView.setText(title);
            if(showSummaryText) {
                holder.previewTextView.setText(prevText);
                holder.previewTextView.setVisibility(View.VISIBLE);
            }
            else {
                holder.previewTextView.setVisibility(View.GONE);
            }

            // The TITLE sort has no date of its own, so it shows the modification date like the
            // default case.
            long date;
            switch (noteSortOrderBy) {
                case TITLE:
                    date = cursor.getLong(modificationDateColumnIndex);
                    break;
                case MODIFICATION_DATE:
                    date = cursor.getLong(modificationDateColumnIndex);
                    break;
                case CREATION_DATE:
                    date = cursor.getLong(creationDateColumnIndex);
                    break;
                default:
                    date = cursor.getLong(modificationDateColumnIndex);
            }
            // Hide space view since it occuppies some space
            holder.spaceView.setVisibility(View.GONE);
            // Each row's holder.calendar receives the converted time.
            holder.rightTextView.setText(NoteMeBroadcastReceiver.getDateString(context,
                    DateTimeUtil.intDateTimeToCalendar(date, holder.calendar),
                    0));

            // A mask of 0 means the note has no tags, so the tag line is hidden.
            if(tagMask != 0) {
                SpannableStringBuilder coloredTags = tagListSingleton
                        .getSpannableColoredTagNameListByFilter(tagMask);

                holder.tagListView.setText(coloredTags);
                // The space is shown when a tag line or a reminder is present; it was hidden above
                // first.
                holder.spaceView.setVisibility(View.VISIBLE);
                holder.tagListView.setVisibility(View.VISIBLE);
            }
            else
                holder.tagListView.setVisibility(View.GONE);

            // A NULL remind_date means no reminder, and the whole reminder block is hidden.
            if(!cursor.isNull(remindDateColumnIndex)) {
                long reminderTime = cursor.getLong(remindDateColumnIndex);
                holder.reminderTimeTextView.setText(NoteMeBroadcastReceiver.getDateString(context,
                                DateTimeUtil.intDateTimeToCalendar(reminderTime, holder.calendar),
                                1));
                // Reads holder.calendar, so it depends on the conversion just above having written
                // the reminder time into it.
                int colorState = getReminderColorState(currentTime.getTimeInMillis(), holder.calendar.getTimeInMillis());
                // State 0 (past) uses the default color, 3 red, 2 yellow, and anything else, which
                // is 1, green.
                if(colorState == 0) {
                    holder.reminderIcon.setImageDrawable(reminderIcon);
                    holder.reminderTimeTextView.setTextColor(defaultTextColor);
                } else if (colorState == 3) {
                    holder.reminderIcon.setImageDrawable(reminderRedIcon);
                    holder.reminderTimeTextView.setTextColor(redColor);
                } else if (colorState == 2) {
                    holder.reminderIcon.setImageDrawable(reminderYellowIcon);
                    holder.reminderTimeTextView.setTextColor(yellowColor);
                } else {
                    holder.reminderIcon.setImageDrawable(reminderGreenIcon);
                    holder.reminderTimeTextView.setTextColor(greenColor);
                }
                holder.spaceView.setVisibility(View.VISIBLE);
                holder.reminderLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.reminderLayout.setVisibility(View.GONE);
            }
            // List positions include header views, so the header count is added to the cursor
            // position before asking for the checked state.
            if(listView.isItemChecked(position+listView.getHeaderViewsCount())) {
                view.setBackgroundColor(Color.LTGRAY);
            }
            else
                view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Saves the parent list so bindView can check checked states and invalidate can
            // redraw.
            this.listView = (ListView)parent;
            // Rows are inflated without attaching; the ListView adds them itself.
            final View view = inflater.inflate(R.layout.note_list_row, parent, false/*attachToRoot*/);
            TextView titleTextView = (TextView) view.findViewById(R.id.noteTitle);
            TextView rightTextView = (TextView) view.findViewById(R.id.rightTextView);
            TextView previewTextView = (TextView) view.findViewById(R.id.noteSummary);
            Space spaceView = (Space) view.findViewById(R.id.space1);
            TextView tagListView = (TextView) view.findViewById(R.id.tagList);
            ViewGroup reminderLayout = (ViewGroup) view.findViewById(R.id.reminderLayout);
            ImageView reminderIcon = (ImageView) view.findViewById(R.id.reminderIcon);
            TextView reminderTimeView = (TextView) view.findViewById(R.id.reminderTimeTextView);

            // Views are looked up once per created row; bindView reads them back from the tag.
            view.setTag(new ViewHolder(titleTextView, rightTextView, previewTextView,
                    spaceView, tagListView, reminderLayout, reminderIcon, reminderTimeView));
            return view;
        }

        /**
         * Holds the row's subviews and a per-row Calendar so bindView needs no lookups or new
         * Calendar objects.
         */
        private static class ViewHolder {
            public final TextView titleTextView;
            public final TextView rightTextView;
            public final TextView previewTextView;
            public final Space spaceView;
            public final TextView tagListView;
            public final ViewGroup reminderLayout;
            public final ImageView reminderIcon;
            public final TextView reminderTimeTextView;
            /**
             * Per-row working Calendar filled by date conversions in bindView.
             */
            public final Calendar calendar = new GregorianCalendar();

            private ViewHolder(TextView titleTextView,
                               TextView rightTextView,
                               TextView previewTextView,
                               Space spaceView,
                               TextView tagList,
                               ViewGroup reminderLayout,
                               ImageView reminderIcon,
                               TextView reminderTimeTextView) {
                this.titleTextView = titleTextView;
                this.rightTextView = rightTextView;
                this.previewTextView = previewTextView;
                this.spaceView = spaceView;
                this.tagListView = tagList;
                this.reminderLayout = reminderLayout;
                this.reminderIcon = reminderIcon;
                this.reminderTimeTextView = reminderTimeTextView;
            }
        }

    }

    /**
     * 3 = from one hour before now to two hours after now
     * 2 = from two hours to two days after now
     * 0 = in the past
     * 1 = otherwise
     * @param now time in milliseconds
     * @param remind time in milliseconds
     * @return State representing reminder color
     */
    public static int getReminderColorState(long now, long remind) {
        // With now at 10:00: a reminder at 10:30 or 09:30 gives 3, 15:00 gives 2, 08:00 gives 0,
        // and three days later gives 1. The bounds are exclusive: exactly two hours later gives 1,
        // and exactly one hour before gives 0.
        long hourInMillis = 1000*60*60;
        long twoHoursLater = now + (2*hourInMillis);
        long twoDaysLater = now + (hourInMillis*24*2);
        long hourBefore = now - (hourInMillis);
        if(remind > hourBefore && remind < twoHoursLater) {
            return 3;
        }
        else if(remind > twoHoursLater && remind < twoDaysLater) {
            return 2;
        }
        else if(remind < now) {
            return 0;
        }
        else
            return 1;
    }
}
