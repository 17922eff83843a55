/*
 * View binding for the export screen. It holds the root ConstraintLayout and the screen's buttons,
 * texts, checkbox, progress views and switcher as final fields. All of them are filled once by the
 * public constructor, and getRoot returns the root. No inflate or bind method is defined here, so
 * whoever creates an instance must find every view and pass it in.
 */
package com.quicknotes.views.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_export_notes, written as the view binding generator would write it. */
public final class FragmentExportNotesBinding implements ViewBinding {
    /**
     * The root is private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button askHelpButton;

    @NonNull
    public final Button browseButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button exportButton;

    /**
     * exportOptions and exportProgress are two separate LinearLayout containers; which one is
     * shown is decided outside this class.
     */
    @NonNull
    public final LinearLayout exportOptions;

    @NonNull
    public final TextView exportPath;

    @NonNull
    public final LinearLayout exportProgress;

    @NonNull
    public final TextView notesToExportCount;

    @NonNull
    public final TextView previewFileName;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView progressCompletionStatus;

    /**
     * A ViewSwitcher shows one of its children at a time; this binding only holds a reference to
     * it.
     */
    @NonNull
    public final ViewSwitcher progressSwitcher;

    /**
     * Three separate TextViews, kept apart by the numbers in their names; the binding does not
     * give them any meaning.
     */
    @NonNull
    public final TextView progressValue1;

    @NonNull
    public final TextView progressValue2;

    @NonNull
    public final TextView progressValue3;

    @NonNull
    public final TextView selectedPath;

    @NonNull
    public final CheckBox singleFileCheck;

    public FragmentExportNotesBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button askHelpButton,
            @NonNull Button browseButton,
            @NonNull Button cancelButton,
            @NonNull TextView errorMessage,
            @NonNull Button exportButton,
            @NonNull LinearLayout exportOptions,
            @NonNull TextView exportPath,
            @NonNull LinearLayout exportProgress,
            @NonNull TextView notesToExportCount,
            @NonNull TextView previewFileName,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView progressCompletionStatus,
            @NonNull ViewSwitcher progressSwitcher,
            @NonNull TextView progressValue1,
            @NonNull TextView progressValue2,
            @NonNull TextView progressValue3,
            @NonNull TextView selectedPath,
            @NonNull CheckBox singleFileCheck) {
        this.rootView = rootView;
        this.askHelpButton = askHelpButton;
        this.browseButton = browseButton;
        this.cancelButton = cancelButton;
        this.errorMessage = errorMessage;
        this.exportButton = exportButton;
        this.exportOptions = exportOptions;
        this.exportPath = exportPath;
        this.exportProgress = exportProgress;
        this.notesToExportCount = notesToExportCount;
        this.previewFileName = previewFileName;
        this.progressBar = progressBar;
        this.progressCompletionStatus = progressCompletionStatus;
        this.progressSwitcher = progressSwitcher;
        this.progressValue1 = progressValue1;
        this.progressValue2 = progressValue2;
        this.progressValue3 = progressValue3;
        this.selectedPath = selectedPath;
        this.singleFileCheck = singleFileCheck;
    }

    /**
     * The override narrows the return type to ConstraintLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
