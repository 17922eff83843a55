/*
 * Builds a confirm/cancel alert dialog whose title, message, button labels and a caller-chosen
 * numeric id are stored in the fragment's argument bundle, so they are still there when the
 * fragment is recreated. Each convenience factory resolves string resources or fills in defaults
 * and then calls the six-argument factory, which checks the input and packs the bundle. onAttach
 * takes the host activity as the listener if it implements the nested interface. onCreateDialog
 * reads the bundle back and wires each button to report the dialog id to that listener. The title
 * and the negative button are optional.
 */
package com.wellenex.notemev2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ConfirmationDialog extends DialogFragment {
    private static final String TAG = ConfirmationDialog.class.getSimpleName();
    /**
     * Stays null when the host activity does not implement the listener interface; button clicks
     * then only close the dialog.
     */
    private ConfirmationDialogListener confirmationDialogListener;

    // Should use String Resource ID only if the message doesn't contain data from runtime.
    public static ConfirmationDialog newInstance(Context context, int titleResId, int messageResId, int positiveTextResId, int negativeTextResId) {
        Resources res = context.getResources();
        // Uses dialog id 0, so a listener cannot tell this dialog apart from any other dialog
        // created without an explicit id.
        return newInstance(0, res.getString(titleResId), res.getString(messageResId), res.getString(positiveTextResId), res.getString(negativeTextResId));
    }

    public static ConfirmationDialog newInstance(Context context, int messageResId, int positiveTextResId, int negativeTextResId) {
        Resources res = context.getResources();
        return newInstance(0, null, res.getString(messageResId), res.getString(positiveTextResId), res.getString(negativeTextResId));
    }

    /**
     * Takes an explicit id, so one listener can handle several confirmation dialogs by comparing
     * the id it gets back.
     */
    public static ConfirmationDialog newInstance(long dialogId, Context context, int messageResId, int positiveTextResId, int negativeTextResId) {
        Resources res = context.getResources();
        return newInstance(dialogId, null, res.getString(messageResId), res.getString(positiveTextResId), res.getString(negativeTextResId));
    }

    public static ConfirmationDialog newInstance(String message, String positiveText, String negativeText) {
        return newInstance(0, null, message, positiveText, negativeText);
    }

    public static ConfirmationDialog newInstance(String title, String message, String positiveText, String negativeText) {
        return newInstance(0, title, message, positiveText, negativeText);
    }

    public static ConfirmationDialog newInstance(long dialogId, String title, String message, String positiveText, String negativeText) {
        // Only a null message is rejected here, so an empty string gets through, while the
        // positive label must also be non-empty.
        if (message == null ) {
            throw new IllegalArgumentException("message cannot be null/empty. message=" + message);
        }
        if (positiveText == null || positiveText.isEmpty()) {
            throw new IllegalArgumentException("positive text cannot be null/empty. positiveText=" + positiveText);
        }

        ConfirmationDialog confirmationDialog = new ConfirmationDialog();

        Bundle args = new Bundle();
        // A null title leaves the key out of the bundle; onCreateDialog then reads null through
        // its default and the builder shows no title.
        if (title != null)
            args.putString(ArgKeys.DIALOG_TITLE, title);
        // The id is always stored, so getLong at click time returns exactly what the caller
        // passed, for example 0 for the id-less factories.
        args.putLong(ArgKeys.DIALOG_ID, dialogId);
        args.putString(ArgKeys.DIALOG_MESSAGE, message);
        args.putString(ArgKeys.DIALOG_POSITIVE_TEXT, positiveText);
        // A missing key, like an empty string, leads onCreateDialog to build a dialog with only
        // the positive button.
        if (negativeText != null)
            args.putString(ArgKeys.DIALOG_NEGATIVE_TEXT, negativeText);

        confirmationDialog.setArguments(args);
        return confirmationDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only the activity is checked; a parent fragment that implements the interface will
            // not receive callbacks.
            confirmationDialogListener = (ConfirmationDialogListener) activity;
        } catch (ClassCastException e) {
            // If Activity/Fragment doesn't implement callback interface, then we assume Activity/Fragment
            // doesn't want to receive any callback.
            confirmationDialogListener = null;
            Log.i(TAG, activity.getClass().getCanonicalName() + " must implement " + ConfirmationDialogListener.class.getCanonicalName() +
                    " if you want to receive call back");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        String title = args.getString(ArgKeys.DIALOG_TITLE, null);
        final String message = args.getString(ArgKeys.DIALOG_MESSAGE);
        String positiveText = args.getString(ArgKeys.DIALOG_POSITIVE_TEXT);
        final String negativeText = args.getString(ArgKeys.DIALOG_NEGATIVE_TEXT, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (confirmationDialogListener != null)
                            confirmationDialogListener.onConfirmationDialogPositiveAction(args.getLong(ArgKeys.DIALOG_ID), ConfirmationDialog.this);
                    }
                });
        // Null and empty labels both skip the negative button, so a dialog with one button is
        // possible.
        if (negativeText != null && !negativeText.isEmpty()) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (confirmationDialogListener != null)
                        confirmationDialogListener.onConfirmationDialogNegativeAction(args.getLong(ArgKeys.DIALOG_ID), ConfirmationDialog.this);
                }
            });
        }
        return builder.create();
    }

    /**
     * Both callbacks receive the id and the fragment itself, so the listener can tell dialogs
     * apart and reach the fragment.
     */
    public interface ConfirmationDialogListener {
        public void onConfirmationDialogPositiveAction(long dialogId, DialogFragment dialog);
        public void onConfirmationDialogNegativeAction(long dialogId, DialogFragment dialog);
    }

    private static class ArgKeys {
        static final String DIALOG_ID = "dialog_id";
        static final String DIALOG_TITLE = "dialog_title";
        static final String DIALOG_MESSAGE = "dialog_message";
        static final String DIALOG_POSITIVE_TEXT = "dialog_positive_text";
        static final String DIALOG_NEGATIVE_TEXT = "dialog_negative_text";
    }
}
