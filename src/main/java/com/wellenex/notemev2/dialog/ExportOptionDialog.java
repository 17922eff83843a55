/*
 * Lets the user choose an export directory and a single-file option, then reports both to the host
 * activity, which must implement the nested listener or onAttach throws. The chosen directory
 * lives in the browse button's text. Pressing it launches FileBrowserActivity for a result, and
 * onActivityResult saves the returned path in NoteMeSettings and puts it on the button. The
 * checkbox writes to the settings on every toggle. The export button reads the button text and the
 * checkbox from the live dialog and calls onExportPressed.
 */
package com.wellenex.notemev2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.activity.FileBrowserActivity;
import com.wellenex.notemev2.content.NoteMeSettings;

public class ExportOptionDialog extends DialogFragment {
    private static final String TAG = "ExportOptionDialog";

    public interface ExportOptionDialogListener {
        void onExportPressed(String exportFilePath, boolean singleFile);
    }

    private ExportOptionDialogListener exportOptionDialogListener;

    /**
     * Takes no arguments; all starting values come from NoteMeSettings when the dialog is built.
     */
    public static ExportOptionDialog newInstance() {
        return new ExportOptionDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            exportOptionDialogListener = (ExportOptionDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getCanonicalName() + " must implement " +
                    ExportOptionDialogListener.class.getCanonicalName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NoteMeSettings settings = NoteMeSettings.getInstance(getActivity());

        AlertDialog.Builder builder;
        Context themedContext;
        // Figure out which builder to use. We have separate theme for dialogs.
        if(settings.getCurrentAppThemeName().equals("light")) {
            builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
            // The content view is inflated with the same style as the builder, so its widgets
            // match the dialog theme.
            themedContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog);
        } else {
            builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog_Dark);
            themedContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog_Dark);
        }

        LayoutInflater inflater = LayoutInflater.from(themedContext);
        View dialogContentView = inflater.inflate(R.layout.fragment_export_option_dialog, null);

        Button browseButton = (Button) dialogContentView.findViewById(R.id.browse_button);
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The export directory is read again on each click, so the browser opens at the
                // most recently saved choice.
                String startingDir = NoteMeSettings.getInstance(getActivity()).getLUOExportDir();
                Intent selectFileIntent = FileBrowserActivity.createIntentFor(
                        getContext(),
                        getString(R.string.title_export_file_browser),
                        null, startingDir,
                        FileBrowserActivity.FileBrowseMode.DIRECTORY,
                        FileBrowserActivity.SelectionMode.SINGLE
                );

                // SELECT_FILE_PATH should be passed to onActivityResult
                startActivityForResult(selectFileIntent, 0);
            }
        });
        String luoExportPath = settings.getLUOExportDir();
        // The button text holds the selected path; the export click reads it back as the export
        // directory.
        browseButton.setText(luoExportPath);

        CheckBox singleFileCheckBox = (CheckBox) dialogContentView.findViewById(R.id.single_file_check);
        singleFileCheckBox.setChecked(settings.isLUOExportSingleFile());
        singleFileCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The choice is saved right away, so it stays even if the user then cancels.
                settings.setLUOExportSingleFile(isChecked);
            }
        });

        builder.setTitle(R.string.export);

        builder.setView(dialogContentView);
        builder.setPositiveButton(R.string.export, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The views are looked up again through the shown dialog, so the export sees the
                // current path, including one set by onActivityResult.
                Dialog shownDialog = getDialog();
                Button browseButton = (Button) shownDialog.findViewById(R.id.browse_button);
                CheckBox singleFileCheck = (CheckBox) shownDialog.findViewById(R.id.single_file_check);

                exportOptionDialogListener.onExportPressed(browseButton.getText().toString(), singleFileCheck.isChecked());
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ExportOptionDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NoteMeSettings settings = NoteMeSettings.getInstance(getActivity());

        switch (requestCode) {
            case 0:
                // A cancelled or failed browse leaves both the setting and the button text
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Dialog dialog = getDialog();
                    String selectedFilePath = data.getStringExtra("SELECT_FILE_PATH");
                    // The setting is updated before the button, so the next browse and the next
                    // dialog start from the new directory.
                    settings.setLUOExportDir(selectedFilePath);
                    Button browseButton = (Button) dialog.findViewById(R.id.browse_button);
                    browseButton.setText(selectedFilePath);
                }
        }
    }
}
