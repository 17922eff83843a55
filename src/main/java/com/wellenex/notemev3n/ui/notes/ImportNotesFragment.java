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
 * Fragment for the import screen. It has a view model and two pickers, one for files and one for a
 * folder, all set up in the constructor.
 */
public final class ImportNotesFragment extends ImportNotesHiltFragment {
    public FragmentImportNotesBinding binding;
    public final ActivityResultLauncher browseTreeLauncher;
    public final ActivityResultLauncher browseFileLauncher;
    public final ViewModelLazy viewModel$delegate;

    /**
     * Both launchers are registered here because AndroidX rejects registerForActivityResult once
     * the fragment has been created.
     */
    public ImportNotesFragment() {
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ImportNotesViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());
        // Each picker has its own ResultContract and its own ImportNotesCallback index: 0 for the
        // folder (document tree) picker, 1 for the file picker.
        this.browseTreeLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new ImportNotesCallback(this, 0));
        this.browseFileLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new ImportNotesCallback(this, 1));
    }

    /**
     * Every caller goes through the same lazy delegate, so all callers get the same view model
     * instance for this fragment.
     */
    public final ImportNotesViewModel getImportViewModel() {
        return (ImportNotesViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Because it is tied to the lifecycle scope, this coroutine is cancelled when the fragment
        // is destroyed. It starts once per fragment instance, before onCreateView, so binding may
        // still be null when it first runs.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportNotesSuspendBlock(this, null, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The container supplies layout parameters only. The fragment manager attaches the
        // returned view, so attaching it here would make it fail.
        View inflate = layoutInflater.inflate(R.layout.fragment_import_notes, viewGroup, false);
        // i tracks the id being looked up so a missing view can be reported below.
        int i = R.id.askHelpButton;
        // Each id below must exist with the cast type. The first null result drops to the throw at
        // the end, with i naming that id.
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.askHelpButton);
        if (button != null) {
            i = R.id.browse_files_button;
            Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.browse_files_button);
            if (button2 != null) {
                i = R.id.browse_folder_button;
                Button button3 = (Button) ViewBindings.findChildViewById(inflate, R.id.browse_folder_button);
                if (button3 != null) {
                    i = R.id.button_bar;
                    // The button bar, the divider, importSummary, progressBar and progressText1, 2
                    // and 4 are checked only for presence and are not kept in the binding.
                    // Removing them from the layout still breaks inflation.
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.button_bar);
                    if (linearLayout != null) {
                        i = R.id.cancelButton;
                        Button button4 = (Button) ViewBindings.findChildViewById(inflate, R.id.cancelButton);
                        if (button4 != null) {
                            i = R.id.divider;
                            View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.divider);
                            if (findChildViewById != null) {
                                i = R.id.errorMessage;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.errorMessage);
                                if (textView != null) {
                                    i = R.id.importButton;
                                    Button button5 = (Button) ViewBindings.findChildViewById(inflate, R.id.importButton);
                                    if (button5 != null) {
                                        i = R.id.importOptions;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.importOptions);
                                        if (linearLayout2 != null) {
                                            i = R.id.importPath;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.importPath);
                                            if (textView2 != null) {
                                                i = R.id.importProgress;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.importProgress);
                                                if (linearLayout3 != null) {
                                                    i = R.id.importSummary;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.importSummary);
                                                    if (textView3 != null) {
                                                        i = R.id.overrideNotes;
                                                        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.overrideNotes);
                                                        if (checkBox != null) {
                                                            i = R.id.progressBar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
                                                            if (progressBar != null) {
                                                                i = R.id.progressCompletionStatus;
                                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.progressCompletionStatus);
                                                                if (imageView != null) {
                                                                    i = R.id.progressSwitcher;
                                                                    ViewSwitcher viewSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(inflate, R.id.progressSwitcher);
                                                                    if (viewSwitcher != null) {
                                                                        i = R.id.progressText1;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressText1);
                                                                        if (textView4 != null) {
                                                                            i = R.id.progressText2;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressText2);
                                                                            if (textView5 != null) {
                                                                                i = R.id.progressText4;
                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressText4);
                                                                                if (textView6 != null) {
                                                                                    i = R.id.progressValue1;
                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressValue1);
                                                                                    if (textView7 != null) {
                                                                                        i = R.id.progressValue2;
                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressValue2);
                                                                                        if (textView8 != null) {
                                                                                            i = R.id.progressValue4;
                                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressValue4);
                                                                                            if (textView9 != null) {
                                                                                                i = R.id.selectedPath;
                                                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.selectedPath);
                                                                                                if (textView10 != null) {
                                                                                                    // The root of fragment_import_notes must be a
                                                                                                    // ConstraintLayout, or this cast fails.
                                                                                                    this.binding = new FragmentImportNotesBinding((ConstraintLayout) inflate, button, button2, button3, button4, textView, button5, linearLayout2, textView2, linearLayout3, checkBox, imageView, viewSwitcher, textView7, textView8, textView9, textView10);
                                                                                                    Log.d("ImportNotesFragment", "onCreateView: called");
                                                                                                    // The field is read and null-checked again for every
                                                                                                    // listener, rather than kept in one local.
                                                                                                    FragmentImportNotesBinding importNotesBinding = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding);
                                                                                                    // All five listeners share ImportNotesClickListener
                                                                                                    // and differ only by index: 0 folder, 1 files, 2
                                                                                                    // cancel, 3 import, 4 help. Every control needs its
                                                                                                    // own index.
                                                                                                    importNotesBinding.browseFolderButton.setOnClickListener(new ImportNotesClickListener(this, 0));
                                                                                                    FragmentImportNotesBinding importNotesBinding2 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding2);
                                                                                                    importNotesBinding2.browseFilesButton.setOnClickListener(new ImportNotesClickListener(this, 1));
                                                                                                    FragmentImportNotesBinding importNotesBinding3 = this.binding;
                                                                                                    Intrinsics.checkNotNull(importNotesBinding3);
                                                                                                    // The import screen's checkbox uses
                                                                                                    // CheckedChangeHandler index 2, while the export
                                                                                                    // screen's checkbox uses index 1 of the same class.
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
        // i holds the id of the first lookup that returned null, so the message names it, for
        // example "Missing required view with ID: …:id/importPath".
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }
}
