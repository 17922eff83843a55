/*
 * First step of importing: the user picks a file or directory, and the import button opens
 * ImportPreviewDialog for that path. The path is kept in importFilePath. On first creation it
 * comes from the last import directory in NoteMeSettings, and after recreation from saved state. A
 * result from FileBrowserActivity replaces it, and onSaveInstanceState stores it. browseButton is
 * kept as a field so onActivityResult can show the new path.
 */
package com.wellenex.notemev2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.activity.FileBrowserActivity;
import com.wellenex.notemev2.content.NoteMeSettings;

import java.io.File;

public class ImportOptionDialog extends DialogFragment {
    private static final String TAG = "ImportOptionDialog";

    private String importFilePath;
    private Button browseButton;

    private static class SaveStateKeys {
        private static final String IMPORT_FILE_PATH = "importFilePath";
    }

    public static ImportOptionDialog newInstance() {
        ImportOptionDialog importOptionDialog = new ImportOptionDialog();

        Bundle args = new Bundle();
        // The argument bundle is left empty; all state comes from settings or saved state.
        importOptionDialog.setArguments(args);

        return importOptionDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the saved path wins over the settings value, so a path picked but not
        // yet imported is kept.
        if(savedInstanceState != null) {
            importFilePath = savedInstanceState.getString(SaveStateKeys.IMPORT_FILE_PATH);
        } else {
            NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(getContext());
            // The settings value is only read here; ImportPreviewDialog's import button saves the
            // confirmed path.
            importFilePath = noteMeSettings.getLUOImportDir();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View importOptionView = getActivity().getLayoutInflater().inflate(R.layout.fragment_import_option_dialog, null);

        browseButton = (Button) importOptionView.findViewById(R.id.browse_button);
        browseButton.setText(importFilePath);
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent selectFileIntent = FileBrowserActivity.createIntentFor(
                        getContext(),
                        R.string.title_import_file_browser,
                        null, importFilePath ,
                        FileBrowserActivity.FileBrowseMode.FILE_AND_DIRECTORY,
                        FileBrowserActivity.SelectionMode.SINGLE
                );

                // SELECT_FILE_PATH should be passed to onActivityResult
                startActivityForResult(selectFileIntent, 0);
            }
        });

        builder.setTitle(R.string.import_str);

        builder.setView(importOptionView);
        builder.setPositiveButton(R.string.import_str, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // exists() is true for both files and directories, so either kind goes on to the
                // preview.
                if( new File(importFilePath).exists() ) {
                    ImportPreviewDialog.newInstance(importFilePath)
                            .show(getFragmentManager(), "importPreviewDialog");
                } else {
                    Toast.makeText(getContext(), getString(R.string.info_notes_import_failed) +
                            "Import dir path '" + importFilePath + "' does not exist. Choose a valid path.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ImportOptionDialog.this.getDialog().cancel();
            }
        });
        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any OK result replaces the path with the returned
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            String selectedFilePath = data.getStringExtra("SELECT_FILE_PATH");
            importFilePath = selectedFilePath;
            browseButton.setText(selectedFilePath);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null path is not written, and restoring it then also yields null.
        if(importFilePath != null) {
            outState.putString(SaveStateKeys.IMPORT_FILE_PATH, importFilePath);
        }

        super.onSaveInstanceState(outState);
    }
}
