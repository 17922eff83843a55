package com.wellenex.notemev3n.ui.notes;

import a.ItemTouchCallback;
import a1.ViewModelFactory;
import app.work.ImportContext;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import app.workcheck.FolderResultCallback;

import b7.ArgsSupplier;

import app.prefs.PreferencesFileSupplier;

import com.google.android.gms.internal.measurement.x3_2;
import com.quicknotes.views.R;

import f.ResultContract;

import app.notes.model.ActivityLauncher;

import k8.ClassRef;
import k8.Intrinsics;
import k8.Reflection;

import app.ui.listeners.CheckedChangeHandler;

import s6.ExportNotesBinding;

import u8.CoroutineLaunchers;

import app.di2.LazyMode;
import app.di2.LazyValue;

import app.notes.ui2.ExportNotesClickListener;
import app.notes.ui2.ExportNotesCoroutine;
import app.notes.ui2.ExportNotesFragmentArgs;
import app.notes.ui2.ExportNotesViewModel;
import app.notes.ui2.Hilt_ExportNotesFragment;
import app.notes.ui2.LazyStateValue;

/**
 * Fragment for the export screen. Its view model, its argument holder and the folder picker are
 * all set up in the constructor, and the views are bound in onCreateView.
 */
public final class ExportNotesFragment extends Hilt_ExportNotesFragment {
    /**
     * Only onCreateView sets this field. Every read of it in this class is null-checked first.
     */
    public ExportNotesBinding binding;
    public final ImportContext exportViewModel$delegate;
    public final ActivityLauncher folderPickerLauncher;
    public final ViewModelLazy viewModel$delegate;

    /**
     * The delegates and the picker launcher are final fields, so they must be set up here. The
     * launcher also has to be registered before the fragment is created.
     */
    public ExportNotesFragment() {
        // The view model store owner is resolved lazily on first access.
        PreferencesFileSupplier ownerProducer = new PreferencesFileSupplier(1, this);
        LazyValue owner = x3_2.F(LazyMode.NONE, new PreferencesFileSupplier(2, ownerProducer));
        ClassRef viewModelClass = Reflection.getOrCreateKotlinClass(ExportNotesViewModel.class);
        // The store producer and the extras producer read the same lazy owner. This means the view
        // model's store and its creation extras always come from one owner.
        LazyStateValue storeProducer = new LazyStateValue(owner, 0);
        LazyStateValue extrasProducer = new LazyStateValue(owner, 1);
        // Unlike the two producers above, the factory producer gets this fragment as well as the
        // owner.
        ViewModelFactory factoryProducer = new ViewModelFactory(2, this, owner);
        // ViewModelLazy creates nothing at this point. The view model is fetched from the store on
        // the first getValue and reused after that.
        this.viewModel$delegate = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        // Despite the field name, this delegate is built from the ExportNotesFragmentArgs class,
        // not from a view model class.
        this.exportViewModel$delegate = new ImportContext(18, Reflection.getOrCreateKotlinClass(ExportNotesFragmentArgs.class), new ArgsSupplier(5, this));
        // AndroidX accepts registerForActivityResult only before the fragment reaches the created
        // state. Moving this call to onCreateView or a click handler would throw
        // IllegalStateException. Results go to a FolderResultCallback that holds this fragment.
        this.folderPickerLauncher = registerForActivityResult(new ResultContract(1), new FolderResultCallback(5, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The coroutine is launched in the lifecycle scope, so it is cancelled when the fragment
        // is destroyed. Because it starts in onCreate rather than onCreateView, it runs once per
        // fragment instance, not once per view. It can also begin before binding has been set.
        CoroutineLaunchers.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new ExportNotesCoroutine(this, null, 1), 3);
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
        Button button = (Button) a_2.o(inflate, R.id.askHelpButton);
        if (button != null) {
            i = R.id.browse_button;
            Button button2 = (Button) a_2.o(inflate, R.id.browse_button);
            if (button2 != null) {
                i = R.id.button_bar;
                // The button bar, the divider, the notes label and progressText1 to 3 are looked
                // up only to prove they exist, and the binding does not keep them. Removing any of
                // them from the layout still makes this method throw.
                LinearLayout linearLayout = (LinearLayout) a_2.o(inflate, R.id.button_bar);
                if (linearLayout != null) {
                    i = R.id.cancelButton;
                    Button button3 = (Button) a_2.o(inflate, R.id.cancelButton);
                    if (button3 != null) {
                        i = R.id.divider;
                        View findChildViewById = a_2.o(inflate, R.id.divider);
                        if (findChildViewById != null) {
                            i = R.id.errorMessage;
                            TextView textView = (TextView) a_2.o(inflate, R.id.errorMessage);
                            if (textView != null) {
                                i = R.id.exportButton;
                                Button button4 = (Button) a_2.o(inflate, R.id.exportButton);
                                if (button4 != null) {
                                    i = R.id.exportOptions;
                                    LinearLayout linearLayout2 = (LinearLayout) a_2.o(inflate, R.id.exportOptions);
                                    if (linearLayout2 != null) {
                                        i = R.id.exportPath;
                                        TextView textView2 = (TextView) a_2.o(inflate, R.id.exportPath);
                                        if (textView2 != null) {
                                            i = R.id.exportProgress;
                                            LinearLayout linearLayout3 = (LinearLayout) a_2.o(inflate, R.id.exportProgress);
                                            if (linearLayout3 != null) {
                                                i = R.id.notesToExportCount;
                                                TextView textView3 = (TextView) a_2.o(inflate, R.id.notesToExportCount);
                                                if (textView3 != null) {
                                                    i = R.id.notesToExportLabel;
                                                    TextView textView4 = (TextView) a_2.o(inflate, R.id.notesToExportLabel);
                                                    if (textView4 != null) {
                                                        i = R.id.previewFileName;
                                                        TextView textView5 = (TextView) a_2.o(inflate, R.id.previewFileName);
                                                        if (textView5 != null) {
                                                            i = R.id.progressBar;
                                                            ProgressBar progressBar = (ProgressBar) a_2.o(inflate, R.id.progressBar);
                                                            if (progressBar != null) {
                                                                i = R.id.progressCompletionStatus;
                                                                ImageView imageView = (ImageView) a_2.o(inflate, R.id.progressCompletionStatus);
                                                                if (imageView != null) {
                                                                    i = R.id.progressSwitcher;
                                                                    ViewSwitcher viewSwitcher = (ViewSwitcher) a_2.o(inflate, R.id.progressSwitcher);
                                                                    if (viewSwitcher != null) {
                                                                        i = R.id.progressText1;
                                                                        TextView textView6 = (TextView) a_2.o(inflate, R.id.progressText1);
                                                                        if (textView6 != null) {
                                                                            i = R.id.progressText2;
                                                                            TextView textView7 = (TextView) a_2.o(inflate, R.id.progressText2);
                                                                            if (textView7 != null) {
                                                                                i = R.id.progressText3;
                                                                                TextView textView8 = (TextView) a_2.o(inflate, R.id.progressText3);
                                                                                if (textView8 != null) {
                                                                                    i = R.id.progressValue1;
                                                                                    TextView textView9 = (TextView) a_2.o(inflate, R.id.progressValue1);
                                                                                    if (textView9 != null) {
                                                                                        i = R.id.progressValue2;
                                                                                        TextView textView10 = (TextView) a_2.o(inflate, R.id.progressValue2);
                                                                                        if (textView10 != null) {
                                                                                            i = R.id.progressValue3;
                                                                                            TextView textView11 = (TextView) a_2.o(inflate, R.id.progressValue3);
                                                                                            if (textView11 != null) {
                                                                                                i = R.id.selectedPath;
                                                                                                TextView textView12 = (TextView) a_2.o(inflate, R.id.selectedPath);
                                                                                                if (textView12 != null) {
                                                                                                    i = R.id.single_file_check;
                                                                                                    CheckBox checkBox = (CheckBox) a_2.o(inflate, R.id.single_file_check);
                                                                                                    if (checkBox != null) {
                                                                                                        // The cast of the inflated view requires the top
                                                                                                        // element of fragment_export_notes to be a
                                                                                                        // ConstraintLayout.
                                                                                                        ExportNotesBinding exportNotesBinding = new ExportNotesBinding((ConstraintLayout) inflate, button, button2, button3, textView, button4, linearLayout2, textView2, linearLayout3, textView3, textView5, progressBar, imageView, viewSwitcher, textView9, textView10, textView11, textView12, checkBox);
                                                                                                        this.binding = exportNotesBinding;
                                                                                                        Log.d("ExportNotesFragment", "onCreateView: called");
                                                                                                        // Each listener setup reads the field again and
                                                                                                        // null-checks it, instead of reusing the local it
                                                                                                        // was just assigned from.
                                                                                                        ExportNotesBinding exportNotesBinding2 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding2);
                                                                                                        // The index 1 is how this screen's checkbox handler
                                                                                                        // is told apart from the import screen's, which uses
                                                                                                        // the same CheckedChangeHandler class with index 2.
                                                                                                        exportNotesBinding2.singleFileCheck.setOnCheckedChangeListener(new CheckedChangeHandler(1, this));
                                                                                                        ExportNotesBinding exportNotesBinding3 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding3);
                                                                                                        // All four buttons share ExportNotesClickListener
                                                                                                        // with this fragment. The index alone tells their
                                                                                                        // handlers apart: 0 browse, 1 cancel, 2 export, 3
                                                                                                        // help. Reusing an index would give two buttons the
                                                                                                        // same handler.
                                                                                                        exportNotesBinding3.browseButton.setOnClickListener(new ExportNotesClickListener(this, 0));
                                                                                                        ExportNotesBinding exportNotesBinding4 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding4);
                                                                                                        exportNotesBinding4.cancelButton.setOnClickListener(new ExportNotesClickListener(this, 1));
                                                                                                        ExportNotesBinding exportNotesBinding5 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding5);
                                                                                                        exportNotesBinding5.exportButton.setOnClickListener(new ExportNotesClickListener(this, 2));
                                                                                                        ExportNotesBinding exportNotesBinding6 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding6);
                                                                                                        exportNotesBinding6.askHelpButton.setOnClickListener(new ExportNotesClickListener(this, 3));
                                                                                                        ExportNotesBinding exportNotesBinding7 = this.binding;
                                                                                                        Intrinsics.checkNotNull(exportNotesBinding7);
                                                                                                        // This returns the root that was inflated unattached
                                                                                                        // above.
                                                                                                        return exportNotesBinding7.rootView;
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
    public final void G() {
        T = true;
        ItemTouchCallback.attach(O(), false, false);
    }
}
