/*
 * Builds and drives the export screen. The constructor prepares a lazily resolved
 * ExportNotesViewModel, lazily read navigation arguments and a pre-registered document-tree
 * picker, and the lifecycle callbacks use them in order. onCreate starts a coroutine on the
 * fragment's lifecycle scope before any view exists. onCreateView then inflates the layout,
 * confirms every expected child view, builds the binding and gives each control a listener object
 * that receives this fragment. The binding field is the state shared between onCreateView,
 * onDestroyView and whatever reads it through the fragment, and onResume reapplies the activity
 * bar setting on every return to the foreground.
 */
package com.wellenex.notemev3n.ui.notes;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.viewbinding.ViewBindings;

import app.workcheck.FolderResultCallback;

import com.quicknotes.views.R;
import com.quicknotes.views.databinding.FragmentExportNotesBinding;

import common.ActivityUi;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.listeners.CheckedChangeHandler;

import app.notes.ui2.ExportNotesClickListener;
import app.notes.ui2.ExportNotesCoroutine;
import app.notes.ui2.ExportNotesFragmentArgs;
import app.notes.ui2.ExportNotesFragmentBase;
import app.notes.ui2.ExportNotesViewModel;

/**
 * Each override except onCreateView calls its super method first, so the base class finishes its
 * work for that lifecycle step before the code here runs; onCreateView builds its view without
 * calling super.
 */
public final class ExportNotesFragment extends ExportNotesFragmentBase {
    /**
     * Only onCreateView sets this field, and onDestroyView clears it. Every read of it in this class is null-checked first.
     */
    public FragmentExportNotesBinding binding;
    /**
     * Produces ExportNotesFragmentArgs from the bundle returned by requireArguments when first
     * read, so a read before arguments are set, or on a fragment created without them, throws
     * IllegalStateException.
     */
    public final NavArgsLazy argsLazy;
    /**
     * Starts the system folder picker; OpenDocumentTree delivers the chosen tree's Uri, or null
     * when the picker is dismissed, to the FolderResultCallback set up in the constructor.
     */
    public final ActivityResultLauncher folderPickerLauncher;
    /**
     * Nothing is created until getValue is first called; the instance then comes from this
     * fragment's own ViewModelStore, so it survives configuration changes and every read returns
     * the same object.
     */
    public final ViewModelLazy viewModelLazy;

    public ExportNotesFragment() {
        // getViewModelStore throws IllegalStateException on a fragment that is not attached, so
        // evaluating it here in the constructor would fail; the lambdas defer it, the factory and
        // the extras until the first getValue.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ExportNotesViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());
        // requireArguments is deferred in a lambda because arguments are normally attached with
        // setArguments after the constructor returns.
        this.argsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ExportNotesFragmentArgs.class), () -> requireArguments());
        // registerForActivityResult has to be called before the fragment reaches CREATED, which is
        // why it sits in the constructor; calling it later throws IllegalStateException. The
        // callback receives the integer 5 and this fragment.
        this.folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new FolderResultCallback(5, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The launch sits in onCreate rather than onCreateView, so it happens once per fragment
        // instance even when the view is torn down and rebuilt. The lifecycle scope cancels the
        // coroutine when the fragment is destroyed, EmptyCoroutineContext adds nothing to the
        // scope's own context, and CoroutineStart.DEFAULT schedules it at once. Because
        // onCreateView has not run yet, it may execute while binding is still null.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportNotesCoroutine(this, null, 1));
    }

    /**
     * Returns the inflated root only after every child lookup succeeds; otherwise it throws before
     * setting binding or attaching any listener, so a layout missing a view never leaves a partly
     * wired screen.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws NullPointerException naming the inflater parameter if null is ever passed in.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is still given so the root's layout parameters are taken from it.
        View rootView = inflater.inflate(R.layout.fragment_export_notes, container, false);
        // missingId tracks the id being looked up so a missing view can be reported below.
        int missingId = R.id.askHelpButton;
        // findChildViewById walks the root's descendants and returns null, not an exception, when
        // no view has the id. The cast is applied to its result, so a view of the wrong type fails
        // with ClassCastException instead of the missing-view message.
        Button askHelpButton = (Button) ViewBindings.findChildViewById(rootView, R.id.askHelpButton);
        if (askHelpButton != null) {
            // Updated just before the lookup it describes, so if browse_button is absent the final
            // throw reports browse_button and not the help button that was already found.
            missingId = R.id.browse_button;
            Button browseButton = (Button) ViewBindings.findChildViewById(rootView, R.id.browse_button);
            if (browseButton != null) {
                missingId = R.id.button_bar;
                // The button bar, divider, notes-to-export label and the three progress text views
                // are looked up and must exist, but none of them is passed to the binding below;
                // deleting one from the layout still makes this method throw.
                LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.button_bar);
                if (buttonBar != null) {
                    missingId = R.id.cancelButton;
                    Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, R.id.cancelButton);
                    if (cancelButton != null) {
                        missingId = R.id.divider;
                        // Looked up as a plain View, so any widget type under this id passes.
                        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                        if (divider != null) {
                            missingId = R.id.errorMessage;
                            TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.errorMessage);
                            if (errorMessage != null) {
                                missingId = R.id.exportButton;
                                Button exportButton = (Button) ViewBindings.findChildViewById(rootView, R.id.exportButton);
                                if (exportButton != null) {
                                    missingId = R.id.exportOptions;
                                    LinearLayout exportOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.exportOptions);
                                    if (exportOptions != null) {
                                        missingId = R.id.exportPath;
                                        TextView exportPath = (TextView) ViewBindings.findChildViewById(rootView, R.id.exportPath);
                                        if (exportPath != null) {
                                            missingId = R.id.exportProgress;
                                            LinearLayout exportProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.exportProgress);
                                            if (exportProgress != null) {
                                                missingId = R.id.notesToExportCount;
                                                TextView notesToExportCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.notesToExportCount);
                                                if (notesToExportCount != null) {
                                                    missingId = R.id.notesToExportLabel;
                                                    TextView notesToExportLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.notesToExportLabel);
                                                    // Example: if the layout lacked notesToExportLabel,
                                                    // every lookup up to here would succeed, missingId
                                                    // would hold R.id.notesToExportLabel, and the throw
                                                    // would report that name.
                                                    if (notesToExportLabel != null) {
                                                        missingId = R.id.previewFileName;
                                                        TextView previewFileName = (TextView) ViewBindings.findChildViewById(rootView, R.id.previewFileName);
                                                        if (previewFileName != null) {
                                                            missingId = R.id.progressBar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                                            if (progressBar != null) {
                                                                missingId = R.id.progressCompletionStatus;
                                                                ImageView progressCompletionStatus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.progressCompletionStatus);
                                                                if (progressCompletionStatus != null) {
                                                                    missingId = R.id.progressSwitcher;
                                                                    ViewSwitcher progressSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(rootView, R.id.progressSwitcher);
                                                                    if (progressSwitcher != null) {
                                                                        missingId = R.id.progressText1;
                                                                        TextView progressText1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.progressText1);
                                                                        if (progressText1 != null) {
                                                                            missingId = R.id.progressText2;
                                                                            TextView progressText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.progressText2);
                                                                            if (progressText2 != null) {
                                                                                missingId = R.id.progressText3;
                                                                                TextView progressText3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.progressText3);
                                                                                if (progressText3 != null) {
                                                                                    missingId = R.id.progressValue1;
                                                                                    TextView progressValue1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.progressValue1);
                                                                                    if (progressValue1 != null) {
                                                                                        missingId = R.id.progressValue2;
                                                                                        TextView progressValue2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.progressValue2);
                                                                                        if (progressValue2 != null) {
                                                                                            missingId = R.id.progressValue3;
                                                                                            TextView progressValue3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.progressValue3);
                                                                                            if (progressValue3 != null) {
                                                                                                missingId = R.id.selectedPath;
                                                                                                TextView selectedPath = (TextView) ViewBindings.findChildViewById(rootView, R.id.selectedPath);
                                                                                                if (selectedPath != null) {
                                                                                                    missingId = R.id.single_file_check;
                                                                                                    CheckBox singleFileCheck = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.single_file_check);
                                                                                                    if (singleFileCheck != null) {
                                                                                                        // The root is cast to ConstraintLayout, so the
                                                                                                        // layout's top-level element must be one or this
                                                                                                        // line throws ClassCastException; the other
                                                                                                        // arguments are the views found above.
                                                                                                        FragmentExportNotesBinding newBinding = new FragmentExportNotesBinding((ConstraintLayout) rootView, askHelpButton, browseButton, cancelButton, errorMessage, exportButton, exportOptions, exportPath, exportProgress, notesToExportCount, previewFileName, progressBar, progressCompletionStatus, progressSwitcher, progressValue1, progressValue2, progressValue3, selectedPath, singleFileCheck);
                                                                                                        // Assigned before wiring. Each listener below is
                                                                                                        // attached through a fresh read of the field guarded
                                                                                                        // by checkNotNull, which passes here because the
                                                                                                        // field was just set and nothing in between clears
                                                                                                        // it.
                                                                                                        this.binding = newBinding;
                                                                                                        Log.d("ExportNotesFragment", "onCreateView: called");
                                                                                                        FragmentExportNotesBinding checkBinding = this.binding;
                                                                                                        Intrinsics.checkNotNull(checkBinding);
                                                                                                        // CheckedChangeHandler receives 1 and this fragment.
                                                                                                        // A check box listener fires on every change of
                                                                                                        // state, including a saved checked state the
                                                                                                        // framework restores after this method returns, so
                                                                                                        // the handler may run before any user tap.
                                                                                                        checkBinding.singleFileCheck.setOnCheckedChangeListener(new CheckedChangeHandler(1, this));
                                                                                                        FragmentExportNotesBinding browseBinding = this.binding;
                                                                                                        Intrinsics.checkNotNull(browseBinding);
                                                                                                        // The four buttons share ExportNotesClickListener
                                                                                                        // with this fragment and a distinct integer: 0 for
                                                                                                        // browse, 1 for cancel, 2 for export and 3 for help.
                                                                                                        browseBinding.browseButton.setOnClickListener(new ExportNotesClickListener(this, 0));
                                                                                                        FragmentExportNotesBinding cancelBinding = this.binding;
                                                                                                        Intrinsics.checkNotNull(cancelBinding);
                                                                                                        cancelBinding.cancelButton.setOnClickListener(new ExportNotesClickListener(this, 1));
                                                                                                        FragmentExportNotesBinding exportBinding = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportBinding);
                                                                                                        exportBinding.exportButton.setOnClickListener(new ExportNotesClickListener(this, 2));
                                                                                                        FragmentExportNotesBinding helpBinding = this.binding;
                                                                                                        Intrinsics.checkNotNull(helpBinding);
                                                                                                        helpBinding.askHelpButton.setOnClickListener(new ExportNotesClickListener(this, 3));
                                                                                                        FragmentExportNotesBinding rootBinding = this.binding;
                                                                                                        Intrinsics.checkNotNull(rootBinding);
                                                                                                        return rootBinding.getRoot();
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId still holds that id, so the message
        // names the first missing view in lookup order, for example "Missing required view with
        // ID: …:id/exportPath".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * The fragment can outlive its view, for example while on the back stack, so the binding is
     * dropped once the view is destroyed and the next onCreateView builds a fresh one. Code that
     * reads binding after this point, such as work still running on the lifecycle scope, sees
     * null.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * Runs on every return to the foreground, including after the folder picker closes, so the two
     * false flags are applied to the activity again whatever another screen set. requireActivity
     * cannot throw here because a resumed fragment is attached.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }
}
