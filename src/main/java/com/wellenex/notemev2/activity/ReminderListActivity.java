/*
 * Lists the rows of the reminder content URI sorted by reminder date, opens a reminder's note on
 * tap, and asks ReminderService to delete the checked reminders from a contextual action bar. A
 * CursorLoader queries the reminders and hands its cursor to ReminderListAdapter. The adapter
 * formats each date and colors it by comparing it with a current time it holds. A minute-tick
 * receiver is registered in onResume and removed in onPause; it updates that time and redraws the
 * rows so the colors change as reminders come due. Row checkboxes and the list's checked state are
 * kept in step through the cursor position stored on each checkbox.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeBroadcastReceiver;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.fragment.NoteListFragment;
import com.wellenex.notemev2.service.ReminderService;
import com.wellenex.notemev2.util.DateTimeUtil;
import com.wellenex.notemev2.util.LogUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReminderListActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = ReminderListActivity.class.getSimpleName();

    private ListView mListView;
    private ReminderListAdapter mAdapter;

    private BroadcastReceiver timeTickerBroadcastReceiver;

    /**
     * Starts the screen with a plain explicit intent; no extras are passed because the list shows
     * every reminder row.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReminderListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());
        setContentView(R.layout.activity_reminder_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fillViewMembers();
        // The adapter starts with no cursor and gets one through swapCursor in onLoadFinished.
        mAdapter = new ReminderListAdapter(this, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mListView.setAdapter(mAdapter);

        // Loader id 0 is the only loader here; after a configuration change initLoader reconnects
        // to the existing loader of that id instead of querying again.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void fillViewMembers() {

        mListView = findViewById(R.id.reminderListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The note id comes from the holder filled in bindView, because the id argument is
                // the reminder's _id, not the note's.
                ReminderListAdapter.ViewHolder holder = (ReminderListAdapter.ViewHolder) view.getTag();
                NoteDetailActivity.start(ReminderListActivity.this, holder.noteId);
            }
        });

        mListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The title shows the number of checked rows, and invalidateViews makes every
                // visible row rebind so bindView repaints its background and checkbox.
                mode.setTitle("" + (mListView.getCheckedItemCount()));
                mListView.invalidateViews();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.activity_reminder_list_cab, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                mode.setTitle("" + (mListView.getCheckedItemCount()));
                // Returning false tells the framework the menu was not changed here; only the
                // title is refreshed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // A CursorAdapter reports stable ids taken from the _id column, so the service
                // receives reminder row ids.
                long[] checked = mListView.getCheckedItemIds();
                // With nothing checked, no delete is requested and the action mode stays open.
                if (checked.length < 1) {
                    return false;
                }
                ReminderService.startForReminderDeleteByRowId(getApplicationContext(), checked);
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(this);

        // The query has no selection, so it returns every reminder. The preview length setting is
        // read whenever a loader is created, so a changed setting applies to the next query.
        return new CursorLoader(
                this,
                NoteMeContract.Reminder.CONTENT_URI,
                ReminderListAdapter.getProjection(noteMeSettings.getNumOfCharsToQueryForPrevText()),
                null,
                null,
                "remind_date ASC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        Log.i(TAG, "Reminder list loading finished. count=" + data.getCount());
        // swapCursor does not close the old cursor, unlike changeCursor; the loader owns and
        // closes the cursors it delivers.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        Log.i(TAG, "Reminder list reset");
        // The reference is dropped before the loader closes its cursor, so the adapter never reads
        // a closed one.
        mAdapter.swapCursor(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and matched by the unregister call in onPause.
        timeTickerBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.logIntent(TAG, null, "TIME_TICK", intent);
                // refresh reminder colors against the current time every minute
                if (mAdapter != null) {
                    mAdapter.setCurrentTime(Calendar.getInstance());
                    mListView.invalidateViews();
                }
            }
        };
        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // at runtime, like this one.
        registerReceiver(timeTickerBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // refresh reminder colors when the activity comes back to the foreground
        if (mAdapter != null) {
            mAdapter.setCurrentTime(Calendar.getInstance());
            mListView.invalidateViews();
        }
    }

    @Override
    protected void onPause() {
        // This pairs with the registration in onResume, so no tick reaches the adapter while the
        // activity is paused.
        unregisterReceiver(timeTickerBroadcastReceiver);
        super.onPause();
    }

    /**
     * Binds one reminder per row from the loader's cursor. It keeps a ListView reference so rows
     * can read and set the list's checked state.
     */
    static class ReminderListAdapter extends CursorAdapter {

        private static final String PROJECTION_NOTE_PREVIEW_TEXT = "note_preview_text";

        /**
         * Taken from the parent in newView and used by bindView; this works because a row is
         * always created by newView before it is first bound.
         */
        private ListView listView;

        /**
         * Reference time for every row's color. It starts at the adapter's creation time and is
         * replaced through setCurrentTime on resume and on each minute tick.
         */
        private Calendar currentTime = Calendar.getInstance();

        /**
         * The four colors are read from resources once, so binding a row does no color lookup.
         */
        private final int redColor;
        private final int greenColor;
        private final int yellowColor;
        private final int defaultTextColor;

        public ReminderListAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);

            redColor = ContextCompat.getColor(context, R.color.remindRedColor);
            greenColor = ContextCompat.getColor(context, R.color.remindGreenColor);
            yellowColor = ContextCompat.getColor(context, R.color.remindYellowColor);
            defaultTextColor = ContextCompat.getColor(context, R.color.remindDefaultColor);
        }

        public void setCurrentTime(Calendar currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * numOfChars is an int spliced into the SQL. Example: 50 gives "substr(text, 1, 50) AS
         * note_preview_text".
         */
        public static String[] getProjection(int numOfChars) {
            // the note text is cut to numOfChars for the preview
            return new String[]{
                    "_id",
                    "note_id",
                    "note_title",
                    "substr(text, 1, " + numOfChars + ") AS " + PROJECTION_NOTE_PREVIEW_TEXT,
                    "remind_date"
            };
        }

        /**
         * Caches a row's child views and the bound note id; it is stored as the row view's tag.
         */
        private static class ViewHolder {
            public final TextView titleTextView;
            public final TextView belowTextView;
            public final CheckBox checkBox;
            /**
             * Not final because a recycled row is rebound to a different reminder.
             */
            public long noteId;

            /**
             * Reused for every bind of this row, so formatting a date does not create a new
             * calendar.
             */
            public final Calendar calendar = new GregorianCalendar();

            private ViewHolder(TextView titleTextView, TextView belowTextView, CheckBox checkBox) {
                this.titleTextView = titleTextView;
                this.belowTextView = belowTextView;
                this.checkBox = checkBox;
            }
        }

        @Override
        public void bindView(View view, final Context context, final Cursor cursor) {

            // Columns are found by name, matching the names and the AS alias built by
            // getProjection.
            int noteIdIndex = cursor.getColumnIndex("note_id");
            int noteTitleIndex = cursor.getColumnIndex("note_title");
            int remindDateIndex = cursor.getColumnIndex("remind_date");
            int prevTextIndex = cursor.getColumnIndex(PROJECTION_NOTE_PREVIEW_TEXT);

            String title = cursor.getString(noteTitleIndex);
            String noteText = cursor.getString(prevTextIndex);
            long intRemindDate = cursor.getLong(remindDateIndex);

            ViewHolder holder = (ViewHolder) view.getTag();

            // A note whose title is null or empty shows its preview text instead.
            if (title == null || title.isEmpty()) {
                holder.titleTextView.setText(noteText);
            } else {
                holder.titleTextView.setText(title);
            }

            // holder.calendar is filled from the stored remind_date value and then formatted with
            // style 1.
            holder.belowTextView.setText(NoteMeBroadcastReceiver.getDateString(context, DateTimeUtil.intDateTimeToCalendar(intRemindDate, holder.calendar), 1));

            // Relies on holder.calendar having just been set from this row's remind_date, so the
            // color and the shown date use the same instant.
            int colorState = NoteListFragment.getReminderColorState(currentTime.getTimeInMillis(), holder.calendar.getTimeInMillis());
            // State 0 gives the default color, 3 gives red, 2 gives yellow, and any other value
            // gives green.
            if (colorState == 0) {
                holder.belowTextView.setTextColor(defaultTextColor);
            } else if (colorState == 3) {
                holder.belowTextView.setTextColor(redColor);
            } else if (colorState == 2) {
                holder.belowTextView.setTextColor(yellowColor);
            } else {
                holder.belowTextView.setTextColor(greenColor);
            }

            holder.noteId = cursor.getLong(noteIdIndex);

            // The cursor position equals the list position here, so it is the index used for the
            // list's checked state.
            int cursorPosition = cursor.getPosition();
            // The checkbox listener set in newView reads this tag to find its list item; the tag
            // is refreshed on every bind, so recycled rows point at their new item.
            holder.checkBox.setTag(cursorPosition);

            // Background and checkbox both follow the list's checked state, so a recycled row
            // never keeps the look of the item it showed before.
            if (listView.isItemChecked(cursorPosition)) {
                view.setBackgroundColor(Color.LTGRAY);
                // If this changes the box, its listener calls setItemChecked with the value the
                // list already holds, so the state stays the same.
                holder.checkBox.setChecked(true);
            } else {
                view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                holder.checkBox.setChecked(false);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);

            Log.i("test", "nl new sba cursor pos=" + cursor.getPosition());
            Log.i("test", "nl new cursor=" + cursor.getLong(0) + " cursor=" + cursor.getString(1));

            // attachToRoot is false so that the ListView attaches the row itself.
            View rowView = inflater.inflate(R.layout.reminder_list_row, parent, false);

            TextView titleTextView = rowView.findViewById(R.id.noteTitle);
            TextView belowTextView = rowView.findViewById(R.id.belowTextView);
            CheckBox checkBox = rowView.findViewById(R.id.checkBox);

            rowView.setTag(new ViewHolder(titleTextView, belowTextView, checkBox));

            // The cast assumes the adapter is only used by a ListView; any other parent type would
            // make it fail.
            listView = (ListView) parent;

            // The listener is attached once per inflated row and gets its position from the tag
            // refreshed in bindView, not from a captured value.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a box marks that list item checked, which is the state
                    // getCheckedItemIds reads when deleting.
                    int index = (int) (buttonView.getTag());
                    listView.setItemChecked(index, isChecked);
                }
            });

            return rowView;
        }
    }
}
