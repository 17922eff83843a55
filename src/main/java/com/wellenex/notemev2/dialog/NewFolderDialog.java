/*
 * Asks the user for a folder name and creates that folder inside a directory path handed in
 * through newInstance. The factory rejects a null or empty path, adds a trailing slash when
 * missing and stores the path in the argument bundle. onCreateDialog reads it back and joins it
 * with the typed name when the create button is pressed. A hosting activity that implements
 * NewFolderDialogListener is captured in onAttach and told the absolute path of each folder made;
 * a host that doesn't implement it still gets the folder, only without a callback.
 */
package com.wellenex.notemev2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.wellenex.notemev2.R;

import java.io.File;

public class NewFolderDialog extends DialogFragment {
    private static final String TAG = "NewFolderDialog";

    /**
     * Set in onAttach, and null when the activity doesn't implement the interface, so every use
     * must check for null first.
     */
    private NewFolderDialogListener newFolderDialogListener;

    public static NewFolderDialog newInstance(String currDirPath) {
        // Checked before the slash is added, because an empty path would otherwise become "/" and
        // put new folders at the filesystem root.
        if (currDirPath == null || currDirPath.length() == 0) {
            throw new IllegalArgumentException(
                    "Cannot pass null or empty current directory path");
        }

        NewFolderDialog newFolderDialog = new NewFolderDialog();

        Bundle bundle = new Bundle();

        // The trailing slash lets the create handler join path and name by plain concatenation:
        // "/data/notes" is stored as "/data/notes/", so typing "work" yields "/data/notes/work"; a
        // path already ending in "/" is stored unchanged.
        if (currDirPath.endsWith("/")) {
            bundle.putString(ArgKeys.CURR_DIR_PATH, currDirPath);
        } else {
            bundle.putString(ArgKeys.CURR_DIR_PATH, currDirPath + "/");
        }

        newFolderDialog.setArguments(bundle);

        return newFolderDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A failed cast is logged at info level instead of rethrown, so the dialog works with any
        // activity, unlike TimePickerDialog, which throws.
        try {
            newFolderDialogListener = (NewFolderDialogListener) activity;
        } catch (ClassCastException e) {
            newFolderDialogListener = null;
            Log.i(TAG, activity.getClass().getCanonicalName()
                    + " must implement "
                    + NewFolderDialogListener.class.getCanonicalName()
                    + " if you want to receive call back");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View layoutView = inflater.inflate(R.layout.fragment_new_folder_dialog,
                null);

        Bundle args = getArguments();

        // The fragment must be built through newInstance, since that is where the arguments
        // holding this slash-terminated path are set.
        final String currDirPath = args.getString(ArgKeys.CURR_DIR_PATH);

        final EditText folderNameEditText = (EditText) layoutView
                .findViewById(R.id.folderNameEditText);

        builder.setTitle(R.string.new_folder);
        builder.setView(layoutView);
        builder.setPositiveButton(R.string.create,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String folderName = folderNameEditText.getText()
                                .toString();
                        // An empty name is ignored: no folder, no toast and no callback.
                        if (folderName.length() > 0) {
                            String newFolderPath = currDirPath + folderName;
                            File folder = new File(newFolderPath);
                            // An existing entry of that name, whether file or directory, is
                            // reported as already existing and left untouched.
                            if (!folder.exists()) {
                                // create directory
                                if (folder.mkdir()) {
                                    // Reached only after mkdir succeeded; the listener gets the
                                    // dialog and the absolute path before the success toast is
                                    // shown.
                                    if (newFolderDialogListener != null) {
                                        newFolderDialogListener
                                                .newFolderCreated(
                                                        getDialog(),
                                                        folder.getAbsolutePath());
                                    }
                                    String info = "'" + folderName + "' "
                                            + getString(
                                            R.string.info_folder_created);
                                    Toast.makeText(getContext(), info,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // mkdir creates only the last path element, so it returns
                                    // false when, for example, the parent is missing or not
                                    // writable; nothing is created and the listener is not called.
                                    String info =
                                            getString(
                                                    R.string.info_unable_to_create)
                                                    + "'" + folderName
                                                    + "' "
                                                    + getString(R.string.folder);
                                    Toast.makeText(getContext(), info,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String info = "'" + folderName + "' "
                                        + getString(
                                        R.string.info_folder_already_exists);
                                Toast.makeText(getContext(), info,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels rather than just dismisses the dialog; no listener callback is
                        // made on this path.
                        getDialog().cancel();
                    }
                });

        return builder.create();
    }

    public interface NewFolderDialogListener {
        void newFolderCreated(Dialog dialog, String folderPath);
    }

    private static class ArgKeys {
        private static final String CURR_DIR_PATH = "curr_dir_path";
    }
}
