/*
 * Holds the root ConstraintLayout and sixteen child views of the import-notes layout as final
 * fields, so a screen can reach each widget without looking it up again. The class has no inflate
 * or bind factory. Whoever builds it must find every view and pass them all to the public
 * constructor, and getRoot then hands back the root. Each field is set once in the constructor and
 * never reassigned.
 */
package com.quicknotes.views.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_import_notes, written as the view binding generator would write it. */
public final class FragmentImportNotesBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which fulfils the ViewBinding contract; the
     * child views are public final fields for direct access.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button askHelpButton;

    @NonNull
    public final Button browseFilesButton;

    @NonNull
    public final Button browseFolderButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button importButton;

    @NonNull
    public final LinearLayout importOptions;

    @NonNull
    public final TextView importPath;

    @NonNull
    public final LinearLayout importProgress;

    @NonNull
    public final CheckBox overrideNotes;

    @NonNull
    public final ImageView progressCompletionStatus;

    @NonNull
    public final ViewSwitcher progressSwitcher;

    @NonNull
    public final TextView progressValue1;

    @NonNull
    public final TextView progressValue2;

    @NonNull
    public final TextView progressValue4;

    @NonNull
    public final TextView selectedPath;

    public FragmentImportNotesBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button askHelpButton,
            @NonNull Button browseFilesButton,
            @NonNull Button browseFolderButton,
            @NonNull Button cancelButton,
            @NonNull TextView errorMessage,
            @NonNull Button importButton,
            @NonNull LinearLayout importOptions,
            @NonNull TextView importPath,
            @NonNull LinearLayout importProgress,
            @NonNull CheckBox overrideNotes,
            @NonNull ImageView progressCompletionStatus,
            @NonNull ViewSwitcher progressSwitcher,
            @NonNull TextView progressValue1,
            @NonNull TextView progressValue2,
            @NonNull TextView progressValue4,
            @NonNull TextView selectedPath) {
        this.rootView = rootView;
        this.askHelpButton = askHelpButton;
        this.browseFilesButton = browseFilesButton;
        this.browseFolderButton = browseFolderButton;
        this.cancelButton = cancelButton;
        this.errorMessage = errorMessage;
        this.importButton = importButton;
        this.importOptions = importOptions;
        this.importPath = importPath;
        this.importProgress = importProgress;
        this.overrideNotes = overrideNotes;
        this.progressCompletionStatus = progressCompletionStatus;
        this.progressSwitcher = progressSwitcher;
        this.progressValue1 = progressValue1;
        this.progressValue2 = progressValue2;
        this.progressValue4 = progressValue4;
        this.selectedPath = selectedPath;
    }

    /**
     * Returns the same ConstraintLayout given to the constructor, the top of the bound hierarchy
     * as ViewBinding requires.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
