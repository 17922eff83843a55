/*
 * Second step of importing: the path from the arguments is expanded into a list of files (a
 * directory gives its .txt files, anything else gives itself). The list is shown under a review
 * heading, and confirming passes it to UtilityService and saves the path as the last import
 * directory. The list and message are built once in onCreateDialog and kept in saved state, so the
 * directory is not scanned again after recreation. createMessageStr with an ImportInfo builds a
 * summary text for an import result, and importNotes reads notes from the same kind of file list
 * and imports them in one call to ImportExportHelper.
 */
package com.wellenex.notemev2.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.service.UtilityService;
import com.wellenex.notemev2.util.DBUtil;
import com.wellenex.notemev2.util.ImportExportHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ImportPreviewDialog extends DialogFragment {
    private static final String TAG = "ImportPreviewDialog";

    /**
     * The text shown in the preview; when it is non-null, the file list has also been computed and
     * both are saved together.
     */
    private String messageStr;
    /**
     * Absolute paths that are passed as they are to the import service.
     */
    private ArrayList<String> fileNameListToImport;

    private static class ArgKeys {
        private static final String IMPORT_FILE_PATH = "importFilePath";
    }

    private static class SaveStateKeys {
        private static final String MESSAGE_STR = "messageStr";
        private static final String FILE_NAME_LIST_TO_IMPORT = "fileNameListToImport";
    }

    public static ImportPreviewDialog newInstance(String importFilePath) {
        ImportPreviewDialog importPreviewDialog = new ImportPreviewDialog();

        Bundle args = new Bundle();
        args.putString(ArgKeys.IMPORT_FILE_PATH, importFilePath);
        importPreviewDialog.setArguments(args);

        return importPreviewDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String fileNameToImport;
        // On recreation both values come from saved state, and the arguments are not scanned
        // again.
        if(savedInstanceState != null) {
            messageStr = savedInstanceState.getString(SaveStateKeys.MESSAGE_STR);
            fileNameListToImport = savedInstanceState.getStringArrayList(SaveStateKeys.FILE_NAME_LIST_TO_IMPORT);
        } else {
            Bundle arguments = getArguments();
            fileNameToImport = arguments.getString(ArgKeys.IMPORT_FILE_PATH);
            fileNameListToImport = getFilesToImport(fileNameToImport);
            messageStr = createMessageStr(getContext(), fileNameListToImport);
        }

        AlertDialog.Builder builder;
        Context themedContext;
        final NoteMeSettings settings = NoteMeSettings.getInstance(getActivity());
        // Figure out which builder to use. We have separate theme for dialogs.
        if(settings.getCurrentAppThemeName().equals("light")) {
            builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
            themedContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog);
        } else {
            builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog_Dark);
            themedContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog_Dark);
        }

        LayoutInflater inflater = LayoutInflater.from(themedContext);
        View dialogContentView = inflater.inflate(R.layout.fragment_import_preview_dialog, null);
        TextView previewTextView = (TextView) dialogContentView.findViewById(R.id.previewTextView);
        previewTextView.setText(messageStr);

        builder.setView(dialogContentView);
        builder.setTitle(R.string.import_str);
        builder.setPositiveButton(R.string.import_str, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Bundle arguments = getArguments();
                // The path the user picked, not the expanded list, is saved as the last import
                // directory, so ImportOptionDialog opens there next time.
                String fileNameToImport = arguments.getString(ArgKeys.IMPORT_FILE_PATH);

                // The import itself runs in the service; this dialog only starts it and then
                // closes.
                UtilityService.startActionImportNotesFromFileList(getContext(), fileNameListToImport);
                NoteMeSettings.getInstance(getContext()).setLUOImportDir(fileNameToImport);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ImportPreviewDialog.this.getDialog().cancel();
            }
        });
        return builder.create();
    }

    /**
     * Produces the heading, a blank line, then one path per line; an empty list gives only the
     * heading and the blank line.
     */
    private static String createMessageStr(Context context, List<String> fileList) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.info_review_before_import)).append("\n\n");

        for(String fileName : fileList) {
            sb.append(fileName).append("\n");
        }

        return sb.toString();
    }

    /**
     * Builds the summary line by line; for example, file "a.txt" with 3 new notes, new tags x and
     * y, no failed tags and an empty folder gives "a.txt", a blank line, "<new notes> = 3", "<tags
     * created> = x,y" and a closing newline. Tags are joined by commas in the collection's
     * iteration order.
     */
    public static String createMessageStr(Context context, String fileName, ImportExportHelper.ImportInfo importInfo) {
        String messageStr = fileName;

        messageStr += "\n\n";

        messageStr += context.getString(R.string.new_notes) + " = " + importInfo.getNewNotesCount();

        int len;
        // Adding all new tags.
        Collection<String> newTagSet = importInfo.getNewTagSet();
        len = newTagSet.size();
        messageStr += "\n" + context.getString(R.string.tags_created) + " = ";
        if(len > 0) {
            Object[] newTagSetArr = newTagSet.toArray();
            for(int i = 0; i < len; i++) {
                messageStr += newTagSetArr[i];
                if(i < len - 1) {
                    messageStr += ",";
                }
            }
        } else {
            // When there are no new tags the line still appears with "0", while the failed-tags
            // line below is left out when empty.
            messageStr += "0";
        }

        Collection<String> tagsCantCreate = importInfo.getTagsCantCreate();
        int tagsCantCreateLen = tagsCantCreate.size();
        if(tagsCantCreateLen > 0) {
            messageStr += "\n" + context.getString(R.string.info_tags_not_created) + " = ";

            Object[] tagsCantCreateArr = tagsCantCreate.toArray();
            for(int i = 0; i < tagsCantCreateLen; i++) {
                messageStr += tagsCantCreateArr[i];
                if(i < tagsCantCreateLen - 1) {
                    messageStr += ",";
                }
            }
        }

        // The folder line is added only when the folder string is non-empty.
        if( importInfo.getOrgFilesFolder().length() > 0 ) {
            messageStr += "\n" + context.getString(R.string.files_will_be_moved_to) + " '" + importInfo.getOrgFilesFolder() + "'";
        }

        messageStr += "\n";

        return messageStr;
    }

    private static ArrayList<String> getFilesToImport(String fileName) {
        File importFile = new File(fileName);

        List<File> importFileList = new ArrayList<File>();
        // Only direct children are listed, with no recursion, and the ".txt" match is
        // case-sensitive, so "NOTES.TXT" is skipped.
        if(importFile.isDirectory()) {
            File allTxtFileInDir[] = importFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if(pathname.isFile() && pathname.getName().endsWith(".txt")) {
                        return true;
                    }

                    return false;
                }
            });
            // listFiles returns null when the directory cannot be read; the list then stays empty
            // and the preview shows only the heading.
            if(allTxtFileInDir != null)
                Collections.addAll(importFileList, allTxtFileInDir);
        } else {
            // A path that is not a directory is added as it is, whatever its extension.
            importFileList.add(importFile);
        }

        ArrayList<String> retList = new ArrayList<String>();

        for(File file : importFileList){
            retList.add(file.getAbsolutePath());
        }

        return retList;
    }

    /**
     * Uses the same expansion as getFilesToImport, gathers the notes of every file into one list,
     * and imports them in one ImportExportHelper call, which returns the summary info.
     */
    private static ImportExportHelper.ImportInfo importNotes(ContentResolver contentResolver, String fileName, boolean replaceExistingNoteTxtContent, DBUtil.BatchProgressListener batchProgressListener) {
        File importFile = new File(fileName);

        List<File> importFileList = new ArrayList<File>();
        if(importFile.isDirectory()) {
            Collections.addAll(importFileList, importFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if(pathname.isFile() && pathname.getName().endsWith(".txt")) {
                        return true;
                    }

                    return false;
                }
            }));
        } else {
            importFileList.add(importFile);
        }

        List<ImportExportHelper.Note> importNotesList = new ArrayList<ImportExportHelper.Note>();
        for(File file : importFileList) {
            importNotesList.addAll(ImportExportHelper.extractNotesFromFile(file));
        }

        return ImportExportHelper.importNotes(contentResolver, importNotesList,
                replaceExistingNoteTxtContent, batchProgressListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is written only together with the message, so after restore either both are
        // present or both are null.
        if(messageStr != null) {
            outState.putString(SaveStateKeys.MESSAGE_STR, messageStr);
            outState.putStringArrayList(SaveStateKeys.FILE_NAME_LIST_TO_IMPORT, fileNameListToImport);
        }

        super.onSaveInstanceState(outState);

    }
}
