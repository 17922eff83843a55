/*
 * Shows the platform time picker inside a DialogFragment and relays the chosen time to the hosting
 * activity. newInstance stores an hour and minute in the arguments under class-prefixed keys.
 * onCreateDialog opens the picker at those values, or at the current time when there are no
 * arguments, and follows the device's 12/24-hour setting. The activity must implement
 * OnTimeSetListener; it is captured in onAttach and receives each set time through a forwarding
 * listener.
 */
package com.wellenex.notemev2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * {@link TimePickerDialog} dialog to pick time. Use the
 * {@link #newInstance(int, int)} factory method to create an instance of this
 * fragment.
 */
public class TimePickerDialog extends DialogFragment {
    /**
     * The hosting activity, set in onAttach; the forwarder checks it for null before calling it.
     */
    private OnTimeSetListener timeSetListener;

    public TimePickerDialog() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int hour;
        int minute;
        // Arguments are present only when built through newInstance; the empty constructor alone
        // leaves them null.
        if (args == null) {
            // Use the current time when no time was passed in
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else {
            // Bundle.getInt reads a missing key as 0, so absent values open the picker at hour 0
            // or minute 0.
            hour = args.getInt(Keys.HOUR_OF_DAY);
            minute = args.getInt(Keys.MINUTE);
        }
        return new android.app.TimePickerDialog(getActivity(),
                new OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        if (timeSetListener != null) {
                            timeSetListener.onTimeSet(view, hourOfDay, minute);
                        }
                    }
                },
                hour,
                minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.timeSetListener = (OnTimeSetListener) activity;
        } catch (ClassCastException e) {
            // A host without OnTimeSetListener is a hard error raised at attach time, with both
            // class names in the message.
            throw new ClassCastException(
                    activity.getClass().getCanonicalName()
                            + " must implement " + OnTimeSetListener.class
                            .getCanonicalName());
        }
    }

    /**
     * hourOfDay uses the 24-hour range 0 to 23, matching Calendar.HOUR_OF_DAY in onCreateDialog;
     * for example 14 and 30 open the picker at 2:30 PM, or 14:30 on 24-hour devices.
     */
    public static TimePickerDialog newInstance(int hourOfDay, int minute) {
        Bundle args = new Bundle();
        args.putInt(Keys.HOUR_OF_DAY, hourOfDay);
        args.putInt(Keys.MINUTE, minute);

        TimePickerDialog fragment = new TimePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private static class Keys {
        /**
         * Keys are prefixed with the class string, e.g. "class
         * com.wellenex.notemev2.dialog.TimePickerDialog_HOUR_OF_DAY", so they can't collide with
         * other argument keys.
         */
        static final String HOUR_OF_DAY = TimePickerDialog.class.toString()
                + "_HOUR_OF_DAY";
        static final String MINUTE = TimePickerDialog.class.toString()
                + "_MINUTE";
    }
}
