/*
 * Shows the platform date picker inside a fragment and passes the chosen date to the host
 * activity, which must implement the platform OnDateSetListener; otherwise onAttach throws. The
 * starting date comes from the argument bundle when newInstance was used, and from today's date
 * otherwise.
 */
package com.wellenex.notemev2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    private android.app.DatePickerDialog.OnDateSetListener dateSetListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            dateSetListener = (android.app.DatePickerDialog.OnDateSetListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message that names the activity, so a host that does not implement
            // the listener fails as soon as the fragment attaches.
            throw new ClassCastException(activity.getClass().getCanonicalName() + " must implement " +
                    android.app.DatePickerDialog.OnDateSetListener.class.getCanonicalName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year, month, dayOfMonth;

        Bundle arguments = getArguments();
        // A fragment made with the plain constructor has no arguments and opens on the current
        // date.
        if(arguments == null) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            // The month is zero-based, as both Calendar and the picker expect; for example, March
            // is 2.
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        } else {
            year = arguments.getInt(Keys.YEAR);
            month = arguments.getInt(Keys.MONTH);
            dayOfMonth = arguments.getInt(Keys.DAY_OF_MONTH);
        }


        // The inner listener only forwards to the activity stored in onAttach, so the platform
        // dialog never holds the activity directly.
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (dateSetListener != null)
                    dateSetListener.onDateSet(view, year, month, dayOfMonth);
            }
        }, year, month, dayOfMonth);
    }

    public static DatePickerDialog newInstance(int year, int month, int dayOfMonth) {
        Bundle args = new Bundle();
        args.putInt(Keys.YEAR, year);
        args.putInt(Keys.MONTH, month);
        args.putInt(Keys.DAY_OF_MONTH, dayOfMonth);

        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.setArguments(args);
        return datePickerDialog;
    }

    private static class Keys {
        /**
         * The keys are built from TimePickerDialog's class string plus a suffix; they only have to
         * match between newInstance and onCreateDialog in this class.
         */
        static final String YEAR = TimePickerDialog.class.toString() + "_YEAR";
        static final String MONTH = TimePickerDialog.class.toString() + "_MONTH";
        static final String DAY_OF_MONTH = TimePickerDialog.class.toString() + "_DAY_OF_MONTH";
    }
}
