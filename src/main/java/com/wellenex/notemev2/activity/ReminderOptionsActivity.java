/*
 * Lets the user choose a reminder time for one note, whose URI arrives as the intent data, then
 * submits or deletes the reminder through ReminderService. On a fresh start a loader looks up the
 * reminder for that note. If one is found, its date is shown under the custom option and the
 * delete menu item is shown; otherwise the first preset is selected. Choosing a preset sets the
 * date to now plus a configured amount, while the custom option enables the date and time buttons
 * and onDateSet and onTimeSet replace parts of the date. The chosen date and the exists flag are
 * saved and restored across recreation, and in that case the loader is not started.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeBroadcastReceiver;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.service.ReminderService;
import com.wellenex.notemev2.util.DateTimeUtil;
import com.wellenex.notemev2.util.ResourceUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReminderOptionsActivity extends AppCompatActivity
        implements DatePickerDialog.OnDateSetListener
        , TimePickerDialog.OnTimeSetListener
        , LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = ReminderOptionsActivity.class.getSimpleName();

    /**
     * Bundle keys for the parts of reminderDate and the exists flag; seconds are not stored.
     */
    private static class SaveStateKeys {
        private static final String REMIND_YEAR = "REMIND_YEAR";
        private static final String REMIND_MONTH = "REMIND_MONTH";
        private static final String REMIND_DAY_OF_MONTH = "REMIND_DAY_OF_MONTH";
        private static final String REMIND_HOUR = "REMIND_HOUR";
        private static final String REMIND_MINUTE = "REMIND_MINUTE";
        private static final String REMINDE_EXIST_IN_DB = "REMINDE_EXIST_IN_DB";
    }

    private NoteMeSettings noteMeSettings;

    /**
     * Null until the loader, a preset choice or restored state sets it; the picker dialogs and
     * onSaveInstanceState read it.
     */
    private Calendar reminderDate;
    /**
     * True when the loader found a reminder row for this note; it controls whether the delete menu
     * item is shown.
     */
    private boolean doesReminderExistsInDB;

    private RadioGroup presetRadioGroup;
    private MenuItem reminderDeleteMenuItem;

    private TextView currentTimeTextView;
    private TextView dayOfWeekTextView;

    private Button dateButton;
    private Button timeButton;

    /**
     * The note URI is passed as the intent data, and its last path segment must be the numeric
     * note id, because ContentUris.parseId is applied to it later.
     */
    public static void start(Activity callerActivity, int requestCode, Uri noteUri) {
        Intent intent = new Intent(callerActivity.getApplicationContext(), ReminderOptionsActivity.class);
        intent.setData(noteUri);
        callerActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        noteMeSettings = NoteMeSettings.getInstance(getApplicationContext());
        setTheme(noteMeSettings.getCurrentAppTheme());
        setContentView(R.layout.activity_reminder_options);

        // Restored state takes priority over the database: the loader only starts when there is no
        // saved state, so a date edited before rotation is kept.
        if (savedInstanceState != null) {
            int year = savedInstanceState.getInt(SaveStateKeys.REMIND_YEAR);
            int month = savedInstanceState.getInt(SaveStateKeys.REMIND_MONTH);
            int dayOfMonth = savedInstanceState.getInt(SaveStateKeys.REMIND_DAY_OF_MONTH);
            int hour = savedInstanceState.getInt(SaveStateKeys.REMIND_HOUR);
            int minute = savedInstanceState.getInt(SaveStateKeys.REMIND_MINUTE);
            doesReminderExistsInDB = savedInstanceState.getBoolean(SaveStateKeys.REMINDE_EXIST_IN_DB);
            // This constructor leaves seconds and milliseconds at zero.
            reminderDate = new GregorianCalendar(year, month, dayOfMonth, hour, minute);
        } else {
            getSupportLoaderManager().initLoader(0, null, this);
        }

        fillViewMembers();
        fillData(savedInstanceState != null);
    }

    private void setupToolbar() {
        // The toolbar has its own menu, separate from the options menu; its only handled item
        // submits the reminder.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_set_reminder) {
                    // Passes the note URI and the current reminderDate to the service, shows the
                    // date in style 1, and closes the screen.
                    ReminderService.startForAddReminder(ReminderOptionsActivity.this, getIntent().getData(), reminderDate, false, 0, false);
                    String reminderDateStr = NoteMeBroadcastReceiver.getDateString(ReminderOptionsActivity.this, reminderDate, 1);
                    String info = getString(R.string.reminder_info) + " " + reminderDateStr;
                    Toast.makeText(ReminderOptionsActivity.this, info, Toast.LENGTH_SHORT).show();
                    finish();
                    return true;
                }
                return false;
            }
        });
        toolbar.inflateMenu(R.menu.activity_reminder_options_b);
        toolbar.setBackgroundColor(ResourceUtil.getColorAttribute(this, R.attr.colorAccent));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_reminder_options, menu);
        // The same item is looked up again in onPrepareOptionsMenu, which runs each time the menu
        // is prepared.
        reminderDeleteMenuItem = menu.findItem(R.id.menu_delete);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_delete) {
            // Deletes by the note id parsed from the intent URI, not by a reminder row id, and
            // closes the screen at once.
            ReminderService.startForReminderDeleteByNoteRowId(this, ContentUris.parseId(getIntent().getData()));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing before the options menu exists. onPrepareOptionsMenu calls it again, so a flag
     * set earlier by onLoadFinished still takes effect.
     */
    private void updateReminderDeleteMenuItem() {
        if (reminderDeleteMenuItem != null) {
            if (doesReminderExistsInDB) {
                reminderDeleteMenuItem.setEnabled(true);
                reminderDeleteMenuItem.setVisible(true);
            } else {
                reminderDeleteMenuItem.setEnabled(false);
                reminderDeleteMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        reminderDeleteMenuItem = menu.findItem(R.id.menu_delete);
        updateReminderDeleteMenuItem();
        return super.onPrepareOptionsMenu(menu);
    }

    protected void fillViewMembers() {
        setupToolbar();

        presetRadioGroup = findViewById(R.id.presetRadioGroup);
        currentTimeTextView = findViewById(R.id.timeTextView);
        dayOfWeekTextView = findViewById(R.id.dayOfWeekTextView);
        dateButton = findViewById(R.id.dateButton);
        timeButton = findViewById(R.id.timeButton);

        presetRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The date and time buttons are disabled on every change and enabled again only
                // for the custom option.
                dateButton.setEnabled(false);
                timeButton.setEnabled(false);

                // Presets 1 to 3 read settings slots 0 to 2.
                if (checkedId == R.id.preset1RadioButton) {
                    int timeVal = noteMeSettings.getPresetTime(0);
                    int timeType = noteMeSettings.getPresetType(0);

                    reminderDate = getNewTime(timeVal, timeType);
                }

                if (checkedId == R.id.preset2RadioButton) {
                    int timeVal = noteMeSettings.getPresetTime(1);
                    int timeType = noteMeSettings.getPresetType(1);
                    reminderDate = getNewTime(timeVal, timeType);
                }

                if (checkedId == R.id.preset3RadioButton) {
                    int timeVal = noteMeSettings.getPresetTime(2);
                    int timeType = noteMeSettings.getPresetType(2);
                    reminderDate = getNewTime(timeVal, timeType);
                }

                // The custom option keeps the current reminderDate, so it starts from the last
                // preset or from the loaded date.
                if (checkedId == R.id.presetCustomRadioButton) {
                    dateButton.setEnabled(true);
                    timeButton.setEnabled(true);
                }

                // Every selection change refreshes the four date views from reminderDate.
                updateReminderDate(reminderDate);

            }
        });
    }

    /**
     * Writes the same calendar in four styles: style 0 on the date button, the time string on the
     * time button, style 1 in the time text view and style 4 in the day-of-week view.
     */
    private void updateReminderDate(Calendar calendar) {
        dateButton.setText(NoteMeBroadcastReceiver.getDateString(this, calendar, 0));
        timeButton.setText(NoteMeBroadcastReceiver.getTimeString(this, calendar, 1));
        currentTimeTextView.setText(NoteMeBroadcastReceiver.getDateString(this, calendar, 1));
        dayOfWeekTextView.setText(NoteMeBroadcastReceiver.getDateString(this, calendar, 4));
    }

    /**
     * get new calendar object based on val and type
     *
     * @param val      amount of time to add to now
     * @param timeType minute = 0 hour = 1 day = 2
     * @return now plus the given amount, with seconds and milliseconds cleared
     */
    private Calendar getNewTime(int val, int timeType) {
        Calendar newTime = Calendar.getInstance();

        // For example, at 10:15:42 with val 30 and type 0 the result is 10:45:00; Calendar.add
        // carries over into hours, days and months as needed. An unknown type adds nothing and
        // only cuts now down to the minute.
        switch (timeType) {
            case 0:
                newTime.add(Calendar.MINUTE, val);
                break;
            case 1:
                newTime.add(Calendar.HOUR, val);
                break;
            case 2:
                newTime.add(Calendar.DAY_OF_MONTH, val);
                break;
        }
        // Clearing seconds keeps the value on a whole minute, like the values built by the pickers
        // and by state restore.
        newTime.set(Calendar.SECOND, 0);
        newTime.set(Calendar.MILLISECOND, 0);

        return newTime;
    }

    /**
     * Sets the labels of the three presets from settings; the custom option keeps the text from
     * its layout.
     */
    private void fillData(boolean hasSavedState) {

        // fill in radio button preset texts

        RadioButton preset1RadioButton = presetRadioGroup.findViewById(R.id.preset1RadioButton);
        RadioButton preset2RadioButton = presetRadioGroup.findViewById(R.id.preset2RadioButton);
        RadioButton preset3RadioButton = presetRadioGroup.findViewById(R.id.preset3RadioButton);

        preset1RadioButton.setText(getPresetString(0));
        preset2RadioButton.setText(getPresetString(1));
        preset3RadioButton.setText(getPresetString(2));
    }

    private String getPresetString(int presetId) {
        int presetType = noteMeSettings.getPresetType(presetId);
        int presetTime = noteMeSettings.getPresetTime(presetId);

        // For example, preset time 2 with type 1 gives a space, 2, a space, the hour string and
        // then s. An unknown type gives only the padded number.
        String preset = " " + presetTime + " ";

        switch (presetType) {
            case 0:
                preset += getString(R.string.minute);
                break;
            case 1:
                preset += getString(R.string.hour);
                break;
            case 2:
                preset += getString(R.string.day);
                break;
        }
        // Only values above 1 get the plural s, so 0 and 1 stay singular.
        if (presetTime > 1) {
            preset += "s";
        }

        return preset;
    }

    public void showTimePickerDialog(View v) {
        Log.i(TAG, "on time picker click");
        // Opens the app's own time picker set to the current hour and minute of reminderDate, so
        // reminderDate must already be set.
        com.wellenex.notemev2.dialog.TimePickerDialog dialog = com.wellenex.notemev2.dialog.TimePickerDialog.newInstance(reminderDate.get(Calendar.HOUR_OF_DAY), reminderDate.get(Calendar.MINUTE));
        dialog.show(getSupportFragmentManager(), "timePicker");
    }

    public void showDatePickerDialog(View v) {
        // The month is passed 0-based, as Calendar stores it.
        com.wellenex.notemev2.dialog.DatePickerDialog dialog = com.wellenex.notemev2.dialog.DatePickerDialog.newInstance(reminderDate.get(Calendar.YEAR), reminderDate.get(Calendar.MONTH), reminderDate.get(Calendar.DAY_OF_MONTH));
        dialog.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Replaces only the date part; hour and minute are kept and seconds become zero.
        reminderDate = new GregorianCalendar(year, month, dayOfMonth, reminderDate.get(Calendar.HOUR_OF_DAY), reminderDate.get(Calendar.MINUTE));
        updateReminderDate(reminderDate);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Replaces only the time part, keeping the year, month and day.
        reminderDate = new GregorianCalendar(reminderDate.get(Calendar.YEAR), reminderDate.get(Calendar.MONTH), reminderDate.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
        updateReminderDate(reminderDate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved as separate fields, and onCreate rebuilds the calendar from them with the same
        // constructor the pickers use.
        outState.putInt(SaveStateKeys.REMIND_YEAR, reminderDate.get(Calendar.YEAR));
        outState.putInt(SaveStateKeys.REMIND_MONTH, reminderDate.get(Calendar.MONTH));
        outState.putInt(SaveStateKeys.REMIND_DAY_OF_MONTH, reminderDate.get(Calendar.DAY_OF_MONTH));
        outState.putInt(SaveStateKeys.REMIND_HOUR, reminderDate.get(Calendar.HOUR_OF_DAY));
        outState.putInt(SaveStateKeys.REMIND_MINUTE, reminderDate.get(Calendar.MINUTE));
        outState.putBoolean(SaveStateKeys.REMINDE_EXIST_IN_DB, doesReminderExistsInDB);
        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        Uri uri = getIntent().getData();
        // The note id is the last segment of the intent URI.
        long noteId = ContentUris.parseId(uri);

        Uri uriReminder = NoteMeContract.Reminder.CONTENT_URI;

        // The id is a parsed long, so the selection contains only digits.
        String selection = "note_id=" + noteId;

        String[] projection = new String[]{
                "_id",
                "remind_date",
        };

        // The projection order puts remind_date at index 1, which onLoadFinished reads by
        // position.
        return new CursorLoader(this, uriReminder, projection, selection, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // if there is a reminder in db, then the count of the result will be 1
        // else it'll be zero count
        if (data != null && data.getCount() == 1) {
            data.moveToFirst();
            int remindDateIndex = 1;
            long intRemindDate = data.getLong(remindDateIndex);
            // A fresh calendar is filled from the stored value before the views are updated.
            reminderDate = new GregorianCalendar();
            NoteMeBroadcastReceiver.getDateString(this, DateTimeUtil.intDateTimeToCalendar(intRemindDate, reminderDate), 1);
            Log.d(TAG, "remindDateInt=" + intRemindDate + " reminderDate=" + NoteMeBroadcastReceiver.getDateString(this, reminderDate, 3));
            updateReminderDate(reminderDate);
            // reminderDate is set before the custom option is checked, so the listener keeps this
            // date for that option, shows it and enables the buttons.
            presetRadioGroup.check(R.id.presetCustomRadioButton);
            doesReminderExistsInDB = true;
            updateReminderDeleteMenuItem();


        } else {
            // Reached for a null cursor, zero rows, or more than one row.
            doesReminderExistsInDB = false;
            updateReminderDeleteMenuItem();
            // Checking the first preset fires the listener, which sets reminderDate from settings
            // slot 0; RadioGroup.check does not fire it if that option is already checked.
            presetRadioGroup.check(R.id.preset1RadioButton);
        }
    }

    /**
     * The cursor is not kept after onLoadFinished, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }
}
