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
 * Fragment for the export screen. Its view model, its argument holder and the folder picker are
 * all set up in the constructor, and the views are bound in onCreateView.
 */
public final class ExportNotesFragment extends ExportNotesFragmentBase {
    /**
     * Only onCreateView sets this field, and onDestroyView clears it. Every read of it in this class is null-checked first.
     */
    public FragmentExportNotesBinding binding;
    public final NavArgsLazy exportViewModel$delegate;
    public final ActivityResultLauncher folderPickerLauncher;
    public final ViewModelLazy viewModel$delegate;

    /**
     * The delegates and the picker launcher are final fields, so they must be set up here. The
     * launcher also has to be registered before the fragment is created.
     */
    public ExportNotesFragment() {
        // ViewModelLazy creates nothing at this point. The view model is fetched from the store on
        // the first getValue and reused after that.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ExportNotesViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());
        // Despite the field name, this delegate is built from the ExportNotesFragmentArgs class,
        // not from a view model class.
        this.exportViewModel$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ExportNotesFragmentArgs.class), () -> requireArguments());
        // AndroidX accepts registerForActivityResult only before the fragment reaches the created
        // state. Moving this call to onCreateView or a click handler would throw
        // IllegalStateException. Results go to a FolderResultCallback that holds this fragment.
        this.folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new FolderResultCallback(5, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The coroutine is launched in the lifecycle scope, so it is cancelled when the fragment
        // is destroyed. Because it starts in onCreate rather than onCreateView, it runs once per
        // fragment instance, not once per view. It can also begin before binding has been set.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportNotesCoroutine(this, null, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container is passed only so the root gets its layout parameters.
        // Attaching here would give the view a parent twice and fail when the fragment is shown.
        View inflate = layoutInflater.inflate(R.layout.fragment_export_notes, viewGroup, false);
        // i tracks the id being looked up so a missing view can be reported below.
        int i = R.id.askHelpButton;
        // Every id in this chain is required. A null result skips everything below and falls
        // through to the throw at the end. Each cast throws ClassCastException if the layout
        // declares a different widget type for that id.
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.askHelpButton);
        if (button != null) {
            i = R.id.browse_button;
            Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.browse_button);
            if (button2 != null) {
                i = R.id.button_bar;
                // The button bar, the divider, the notes label and progressText1 to 3 are looked
                // up only to prove they exist, and the binding does not keep them. Removing any of
                // them from the layout still makes this method throw.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.button_bar);
                if (linearLayout != null) {
                    i = R.id.cancelButton;
                    Button button3 = (Button) ViewBindings.findChildViewById(inflate, R.id.cancelButton);
                    if (button3 != null) {
                        i = R.id.divider;
                        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.divider);
                        if (findChildViewById != null) {
                            i = R.id.errorMessage;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.errorMessage);
                            if (textView != null) {
                                i = R.id.exportButton;
                                Button button4 = (Button) ViewBindings.findChildViewById(inflate, R.id.exportButton);
                                if (button4 != null) {
                                    i = R.id.exportOptions;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.exportOptions);
                                    if (linearLayout2 != null) {
                                        i = R.id.exportPath;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.exportPath);
                                        if (textView2 != null) {
                                            i = R.id.exportProgress;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.exportProgress);
                                            if (linearLayout3 != null) {
                                                i = R.id.notesToExportCount;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.notesToExportCount);
                                                if (textView3 != null) {
                                                    i = R.id.notesToExportLabel;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.notesToExportLabel);
                                                    if (textView4 != null) {
                                                        i = R.id.previewFileName;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.previewFileName);
                                                        if (textView5 != null) {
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
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressText1);
                                                                        if (textView6 != null) {
                                                                            i = R.id.progressText2;
                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressText2);
                                                                            if (textView7 != null) {
                                                                                i = R.id.progressText3;
                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressText3);
                                                                                if (textView8 != null) {
                                                                                    i = R.id.progressValue1;
                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressValue1);
                                                                                    if (textView9 != null) {
                                                                                        i = R.id.progressValue2;
                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressValue2);
                                                                                        if (textView10 != null) {
                                                                                            i = R.id.progressValue3;
                                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.progressValue3);
                                                                                            if (textView11 != null) {
                                                                                                i = R.id.selectedPath;
                                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.selectedPath);
                                                                                                if (textView12 != null) {
                                                                                                    i = R.id.single_file_check;
                                                                                                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.single_file_check);
                                                                                                    if (checkBox != null) {
                                                                                                        // The cast of the inflated view requires the top
                                                                                                        // element of fragment_export_notes to be a
                                                                                                        // ConstraintLayout.
                                                                                                        FragmentExportNotesBinding exportNotesBinding = new FragmentExportNotesBinding((ConstraintLayout) inflate, button, button2, button3, textView, button4, linearLayout2, textView2, linearLayout3, textView3, textView5, progressBar, imageView, viewSwitcher, textView9, textView10, textView11, textView12, checkBox);
                                                                                                        this.binding = exportNotesBinding;
                                                                                                        Log.d("ExportNotesFragment", "onCreateView: called");
                                                                                                        // Each listener setup reads the field again and
                                                                                                        // null-checks it, instead of reusing the local it
                                                                                                        // was just assigned from.
                                                                                                        FragmentExportNotesBinding exportNotesBinding2 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding2);
                                                                                                        // The index 1 is how this screen's checkbox handler
                                                                                                        // is told apart from the import screen's, which uses
                                                                                                        // the same CheckedChangeHandler class with index 2.
                                                                                                        exportNotesBinding2.singleFileCheck.setOnCheckedChangeListener(new CheckedChangeHandler(1, this));
                                                                                                        FragmentExportNotesBinding exportNotesBinding3 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding3);
                                                                                                        // All four buttons share ExportNotesClickListener
                                                                                                        // with this fragment. The index alone tells their
                                                                                                        // handlers apart: 0 browse, 1 cancel, 2 export, 3
                                                                                                        // help. Reusing an index would give two buttons the
                                                                                                        // same handler.
                                                                                                        exportNotesBinding3.browseButton.setOnClickListener(new ExportNotesClickListener(this, 0));
                                                                                                        FragmentExportNotesBinding exportNotesBinding4 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding4);
                                                                                                        exportNotesBinding4.cancelButton.setOnClickListener(new ExportNotesClickListener(this, 1));
                                                                                                        FragmentExportNotesBinding exportNotesBinding5 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding5);
                                                                                                        exportNotesBinding5.exportButton.setOnClickListener(new ExportNotesClickListener(this, 2));
                                                                                                        FragmentExportNotesBinding exportNotesBinding6 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding6);
                                                                                                        exportNotesBinding6.askHelpButton.setOnClickListener(new ExportNotesClickListener(this, 3));
                                                                                                        FragmentExportNotesBinding exportNotesBinding7 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding7);
                                                                                                        // This returns the root that was inflated unattached
                                                                                                        // above.
                                                                                                        return exportNotesBinding7.getRoot();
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
        // This is reached only when a lookup returned null. i still holds that id, so the message
        // names the first missing view in lookup order, for example "Missing required view with
        // ID: …:id/exportPath".
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }
}
