/*
 * Builds the import screen: it inflates the layout, checks that every expected child view exists,
 * wraps the found views in a binding and attaches one listener per control. Two document pickers,
 * one for a folder tree and one for a single file, are registered in the constructor alongside a
 * lazily resolved view model that getImportViewModel exposes. onCreate starts a coroutine on the
 * lifecycle scope before any view exists. onCreateView then fills the binding field that listeners
 * and other code read, and onResume reapplies the activity bar setting each time the screen comes
 * back.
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
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;
import com.quicknotes.views.databinding.FragmentImportNotesBinding;

import common.ActivityUi;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.listeners.CheckedChangeHandler;

import app.notes.ui2.ImportNotesCallback;
import app.notes.ui2.ImportNotesClickListener;
import app.notes.ui2.ImportNotesHiltFragment;
import app.notes.ui2.ImportNotesSuspendBlock;
import app.notes.ui2.ImportNotesViewModel;

/**
 * onCreate and onResume call their super methods first; onCreateView builds its view without
 * calling super.
 */
public final class ImportNotesFragment extends ImportNotesHiltFragment {
    /**
     * Set in onCreateView once every lookup succeeds; this class never resets it, so it refers to
     * the views built by the latest onCreateView call.
     */
    public FragmentImportNotesBinding binding;
    /**
     * OpenDocumentTree hands the chosen folder's Uri, or null if the picker is dismissed, to the
     * callback registered for it.
     */
    public final ActivityResultLauncher browseTreeLauncher;
    /**
     * OpenDocument is launched with an array of MIME types and returns the Uri of the one picked
     * document, or null when the picker is dismissed.
     */
    public final ActivityResultLauncher browseFileLauncher;
    /**
     * Read through getImportViewModel. Nothing is created until the first getValue; after that the
     * same instance, held in this fragment's own ViewModelStore, is returned and survives
     * configuration changes.
     */
    public final ViewModelLazy viewModelLazy;

    public ImportNotesFragment() {
        // getViewModelStore throws IllegalStateException on an unattached fragment, so the lambdas
        // defer it, the factory and the extras until first use instead of evaluating them in this
        // constructor.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ImportNotesViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());
        // Each picker has its own ResultContract and its own ImportNotesCallback index: 0 for the
        // folder (document tree) picker, 1 for the file picker.
        this.browseTreeLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new ImportNotesCallback(this, 0));
        // Both registrations run in the constructor because registerForActivityResult must be
        // called before the fragment reaches CREATED and throws IllegalStateException afterwards.
        this.browseFileLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new ImportNotesCallback(this, 1));
    }

    /**
     * Calling this before the fragment is attached throws, because the lazy's store lambda calls
     * getViewModelStore; from onCreate onward it returns the one shared instance.
     */
    public final ImportNotesViewModel getImportViewModel() {
        return (ImportNotesViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Launched in onCreate, it starts once per fragment instance and before onCreateView, so
        // it may run while binding is still null. The lifecycle scope cancels it when the fragment
        // is destroyed, and EmptyCoroutineContext with CoroutineStart.DEFAULT keeps the scope's
        // own context and schedules it at once.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportNotesSuspendBlock(this, null, 1));
    }

    /**
     * Returns the inflated root after all lookups succeed. Some views are required but not kept:
     * the button bar, divider, import summary, progress bar and the progressText1, progressText2
     * and progressText4 views are checked and then left out of FragmentImportNotesBinding, so
     * removing any of them from the layout still makes this method throw.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Throws NullPointerException naming the inflater parameter if null is passed.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to viewGroup
        // itself; viewGroup is still given so the root's layout parameters are taken from it.
        View root = layoutInflater.inflate(R.layout.fragment_import_notes, viewGroup, false);
        // missingId tracks the id being looked up so a missing view can be reported below.
        int missingId = R.id.askHelpButton;
        // Each id below must exist with the cast type. The first null result drops to the throw at
        // the end, with missingId naming that id.
        Button askHelpButton = (Button) ViewBindings.findChildViewById(root, R.id.askHelpButton);
        if (askHelpButton != null) {
            // Updated just before each lookup. For instance, if browse_files_button is missing,
            // missingId already holds its id when the null check fails, not the help button's id.
            missingId = R.id.browse_files_button;
            // The cast runs on whatever findChildViewById returns, so a view of another type under
            // this id throws ClassCastException rather than producing the missing-view message.
            Button browseFilesButton = (Button) ViewBindings.findChildViewById(root, R.id.browse_files_button);
            if (browseFilesButton != null) {
                missingId = R.id.browse_folder_button;
                Button browseFolderButton = (Button) ViewBindings.findChildViewById(root, R.id.browse_folder_button);
                if (browseFolderButton != null) {
                    missingId = R.id.button_bar;
                    LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(root, R.id.button_bar);
                    if (buttonBar != null) {
                        missingId = R.id.cancelButton;
                        Button cancelButton = (Button) ViewBindings.findChildViewById(root, R.id.cancelButton);
                        if (cancelButton != null) {
                            missingId = R.id.divider;
                            // Taken as a plain View, so any widget type under this id passes.
                            View divider = ViewBindings.findChildViewById(root, R.id.divider);
                            if (divider != null) {
                                missingId = R.id.errorMessage;
                                TextView errorMessage = (TextView) ViewBindings.findChildViewById(root, R.id.errorMessage);
                                if (errorMessage != null) {
                                    missingId = R.id.importButton;
                                    Button importButton = (Button) ViewBindings.findChildViewById(root, R.id.importButton);
                                    if (importButton != null) {
                                        missingId = R.id.importOptions;
                                        LinearLayout importOptions = (LinearLayout) ViewBindings.findChildViewById(root, R.id.importOptions);
                                        if (importOptions != null) {
                                            missingId = R.id.importPath;
                                            TextView importPath = (TextView) ViewBindings.findChildViewById(root, R.id.importPath);
                                            if (importPath != null) {
                                                missingId = R.id.importProgress;
                                                LinearLayout importProgress = (LinearLayout) ViewBindings.findChildViewById(root, R.id.importProgress);
                                                if (importProgress != null) {
                                                    missingId = R.id.importSummary;
                                                    TextView importSummary = (TextView) ViewBindings.findChildViewById(root, R.id.importSummary);
                                                    if (importSummary != null) {
                                                        missingId = R.id.overrideNotes;
                                                        // Must be a CheckBox, the only check box among this
                                                        // method's lookups; it later gets its own change
                                                        // listener.
                                                        CheckBox overrideNotes = (CheckBox) ViewBindings.findChildViewById(root, R.id.overrideNotes);
                                                        if (overrideNotes != null) {
                                                            missingId = R.id.progressBar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
                                                            if (progressBar != null) {
                                                                missingId = R.id.progressCompletionStatus;
                                                                ImageView progressCompletionStatus = (ImageView) ViewBindings.findChildViewById(root, R.id.progressCompletionStatus);
                                                                if (progressCompletionStatus != null) {
                                                                    missingId = R.id.progressSwitcher;
                                                                    ViewSwitcher progressSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(root, R.id.progressSwitcher);
                                                                    if (progressSwitcher != null) {
                                                                        missingId = R.id.progressText1;
                                                                        TextView progressText1 = (TextView) ViewBindings.findChildViewById(root, R.id.progressText1);
                                                                        if (progressText1 != null) {
                                                                            missingId = R.id.progressText2;
                                                                            TextView progressText2 = (TextView) ViewBindings.findChildViewById(root, R.id.progressText2);
                                                                            if (progressText2 != null) {
                                                                                missingId = R.id.progressText4;
                                                                                TextView progressText4 = (TextView) ViewBindings.findChildViewById(root, R.id.progressText4);
                                                                                if (progressText4 != null) {
                                                                                    missingId = R.id.progressValue1;
                                                                                    TextView progressValue1 = (TextView) ViewBindings.findChildViewById(root, R.id.progressValue1);
                                                                                    if (progressValue1 != null) {
                                                                                        missingId = R.id.progressValue2;
                                                                                        TextView progressValue2 = (TextView) ViewBindings.findChildViewById(root, R.id.progressValue2);
                                                                                        if (progressValue2 != null) {
                                                                                            missingId = R.id.progressValue4;
                                                                                            TextView progressValue4 = (TextView) ViewBindings.findChildViewById(root, R.id.progressValue4);
                                                                                            if (progressValue4 != null) {
                                                                                                missingId = R.id.selectedPath;
                                                                                                TextView selectedPath = (TextView) ViewBindings.findChildViewById(root, R.id.selectedPath);
                                                                                                if (selectedPath != null) {
                                                                                                    // The root cast requires the layout's top element to
                                                                                                    // be a ConstraintLayout. Storing the binding before
                                                                                                    // wiring lets each read below pass its checkNotNull,
                                                                                                    // since nothing in between clears the field.
                                                                                                    this.binding = new FragmentImportNotesBinding((ConstraintLayout) root, askHelpButton, browseFilesButton, browseFolderButton, cancelButton, errorMessage, importButton, importOptions, importPath, importProgress, overrideNotes, progressCompletionStatus, progressSwitcher, progressValue1, progressValue2, progressValue4, selectedPath);
                                                                                                    Log.d("ImportNotesFragment", "onCreateView: called");
                                                                                                    FragmentImportNotesBinding importNotesBinding = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding);
                                                                                                    // The five button listeners share
                                                                                                    // ImportNotesClickListener with this fragment and
                                                                                                    // differ by integer: 0 for the folder button, 1 for
                                                                                                    // the files button, 2 for cancel, 3 for import and 4
                                                                                                    // for help.
                                                                                                    importNotesBinding.browseFolderButton.setOnClickListener(new ImportNotesClickListener(this, 0));
                                                                                                    FragmentImportNotesBinding importNotesBinding2 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding2);
                                                                                                    importNotesBinding2.browseFilesButton.setOnClickListener(new ImportNotesClickListener(this, 1));
                                                                                                    FragmentImportNotesBinding importNotesBinding3 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding3);
                                                                                                    // CheckedChangeHandler gets 2 and this fragment. It
                                                                                                    // runs on every checked change, including one from
                                                                                                    // the framework restoring the saved state after this
                                                                                                    // method returns, so it can fire without a user tap.
                                                                                                    importNotesBinding3.overrideNotes.setOnCheckedChangeListener(new CheckedChangeHandler(2, this));
                                                                                                    FragmentImportNotesBinding importNotesBinding4 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding4);
                                                                                                    importNotesBinding4.cancelButton.setOnClickListener(new ImportNotesClickListener(this, 2));
                                                                                                    FragmentImportNotesBinding importNotesBinding5 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding5);
                                                                                                    importNotesBinding5.importButton.setOnClickListener(new ImportNotesClickListener(this, 3));
                                                                                                    FragmentImportNotesBinding importNotesBinding6 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding6);
                                                                                                    importNotesBinding6.askHelpButton.setOnClickListener(new ImportNotesClickListener(this, 4));
                                                                                                    FragmentImportNotesBinding importNotesBinding7 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding7);
                                                                                                    return importNotesBinding7.getRoot();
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
        // missingId holds the id of the first lookup that returned null, so the message names it, for
        // example "Missing required view with ID: …:id/importPath".
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Runs on every return to the foreground, including after either picker closes, so the two
     * false flags are applied to the activity again whatever another screen set. requireActivity
     * cannot throw here because a resumed fragment is attached.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }
}
