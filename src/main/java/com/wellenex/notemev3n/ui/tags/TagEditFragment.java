package com.wellenex.notemev3n.ui.tags;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.core.view.MenuHost;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.u0_2;

import com.google.android.gms.internal.measurement.x3_2;

import binding.TagEditBinding;
import coroutines.CoroutineLaunchers;
import factory.ViewModelFactory;
import fragments.FragmentArgsSupplier;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.MutableStateFlow;
import lazyinit.FragmentProducer;
import listeners.SeekBarListener;
import navargs.ArgsLazy;
import app.notes.ui2.FragmentMenuProvider;
import app.notes.ui2.NoteContentTextWatcher;
import notesui.ViewModelOwnerProducer;
import app.tags.HiltTagEditFragment;
import app.tags.TagEditCollector;
import app.tags.TagEditFragmentArgs;
import app.tags.TagEditSaveTask;
import app.tags.TagEditUiState;
import app.tags.TagEditViewModel;
import toolbar.ToolbarUtils;
import validation.TagPatterns;

/**
 * Screen for creating or editing a tag's name and color, driven by TagEditViewModel. The view
 * binding exists only between onCreateView and onDestroyView.
 */
public final class TagEditFragment extends HiltTagEditFragment {
    public TagEditBinding binding;
    public final ArgsLazy args$delegate;
    public final ViewModelLazy viewModel$delegate;
    public final SeekBarListener seekBarChangeListener;
    public final NoteContentTextWatcher tagNameWatcher;

    /**
     * Every delegate here is lazy, so nothing is resolved while the fragment is being constructed.
     * The view model and the navigation args are first read on first use.
     */
    public TagEditFragment() {
        FragmentProducer fragmentProducer = new FragmentProducer(18, this);
        // NONE means the lazy is not synchronized, so first access must come from a single thread.
        Lazy ownerLazy = x3_2.F(LazyThreadSafetyMode.NONE, new FragmentProducer(19, fragmentProducer));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(TagEditViewModel.class);
        ViewModelOwnerProducer storeProducer = new ViewModelOwnerProducer(ownerLazy, 16);
        ViewModelOwnerProducer extrasProducer = new ViewModelOwnerProducer(ownerLazy, 17);
        ViewModelFactory factoryProducer = new ViewModelFactory(10, this, ownerLazy);
        this.viewModel$delegate = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        this.args$delegate = new ArgsLazy(18, Reflection.getOrCreateKotlinClass(TagEditFragmentArgs.class), new FragmentArgsSupplier(9, this));
        // The watcher and the seek bar listener are single instances reused for every view this
        // fragment inflates. That is why onDestroyView detaches them.
        this.tagNameWatcher = new NoteContentTextWatcher(this, 2);
        this.seekBarChangeListener = new SeekBarListener(1, this);
    }

    /**
     * The first call creates the view model or fetches it from its store. The fragment must
     * already be attached by then.
     */
    public final TagEditViewModel getViewModel() {
        return (TagEditViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onBackOrHomePressed() {
        // Checks run in a fixed order: empty name, then existing name, then INVALID_TAG. Only the
        // first failing check's error is written, and nothing is saved.
        super.onBackOrHomePressed();
        TagEditViewModel viewModel = getViewModel();
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        Log.d("TagEditViewModel", "save: called");
        // The name is read once, and every check below tests this same snapshot.
        String tagName = ((TagEditUiState) viewModel.uiState.getValue()).tagName;
        if (tagName.length() == 0) {
            // retry the compare-and-set until the error message is stored in the UI state
            Object previous;
            while (!mutableUiState.compareAndSet(previous = mutableUiState.getValue(),
                    TagEditUiState.copy$default((TagEditUiState) previous, null, null, 0,
                    com.quicknotes.views.R.string.error_msg_cannot_save_empty_tag, null, 23))) {
            }
        } else if (viewModel.tagExists(tagName)) {
            // Same retry loop as above, with the duplicate-name message.
            Object previous;
            while (!mutableUiState.compareAndSet(previous = mutableUiState.getValue(),
                    TagEditUiState.copy$default((TagEditUiState) previous, null, null, 0,
                    com.quicknotes.views.R.string.error_msg_cannot_save_tag_already_exists, null, 23))) {
            }
        } else {
            if (!TagPatterns.INVALID_TAG.matches(tagName)) {
                // The INSERT action launches a create task. Any other action launches an update
                // task.
                if (viewModel.args.action.equals("android.intent.action.INSERT")) {
                    // Returning here keeps a successful save from also writing an error into the
                    // UI state.
                    CoroutineLaunchers.launch(u0_2.f(viewModel), null, null, new TagEditSaveTask(viewModel, null, 0), 3);
                    return;
                }
                Log.d("TagEditViewModel", "save: updateTask called");
                CoroutineLaunchers.launch(u0_2.f(viewModel), null, null, new TagEditSaveTask(viewModel, null, 3), 3);
                return;
            }
            // Reached only when the name matches INVALID_TAG.
            Object previous;
            while (!mutableUiState.compareAndSet(previous = mutableUiState.getValue(),
                    TagEditUiState.copy$default((TagEditUiState) previous, null, null, 0,
                    com.quicknotes.views.R.string.error_msg_cannot_save_invalid_tag, null, 23))) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The collector starts in onCreate, before any view exists, so it must not assume binding
        // is set.
        CoroutineLaunchers.launch(u0_2.d(this), null, null, new TagEditCollector(this, null, 1), 3);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.quicknotes.views.R.layout.fragment_tag_edit, container, false);
        // missingId always holds the ID being looked up, so the exception names the first required
        // view that is absent.
        int missingId = com.quicknotes.views.R.id.blueSeekBar;
        SeekBar blueSeekBar = (SeekBar) android.support.v4.media.session.a_2.o(view, com.quicknotes.views.R.id.blueSeekBar);
        if (blueSeekBar != null) {
            missingId = com.quicknotes.views.R.id.greenSeekBar;
            SeekBar greenSeekBar = (SeekBar) android.support.v4.media.session.a_2.o(view,
                    com.quicknotes.views.R.id.greenSeekBar);
            if (greenSeekBar != null) {
                missingId = com.quicknotes.views.R.id.redSeekBar;
                SeekBar redSeekBar = (SeekBar) android.support.v4.media.session.a_2.o(view,
                        com.quicknotes.views.R.id.redSeekBar);
                if (redSeekBar != null) {
                    missingId = com.quicknotes.views.R.id.tagColorView;
                    View tagColorView = android.support.v4.media.session.a_2.o(view, com.quicknotes.views.R.id.tagColorView);
                    if (tagColorView != null) {
                        missingId = com.quicknotes.views.R.id.tagNameEditText;
                        EditText tagNameEditText = (EditText) android.support.v4.media.session.a_2.o(view,
                                com.quicknotes.views.R.id.tagNameEditText);
                        if (tagNameEditText != null) {
                            // The layout root must be a FrameLayout, or this cast throws.
                            FrameLayout root = (FrameLayout) view;
                            TagEditBinding newBinding = new TagEditBinding();
                            newBinding.root = root;
                            newBinding.blueSeekBar = blueSeekBar;
                            newBinding.greenSeekBar = greenSeekBar;
                            newBinding.redSeekBar = redSeekBar;
                            newBinding.tagColorView = tagColorView;
                            newBinding.tagNameEditText = tagNameEditText;
                            // The binding is assigned before listeners are attached, because they
                            // may read it.
                            this.binding = newBinding;
                            MenuHost menuHost = requireActivity();
                            FragmentMenuProvider menuProvider = new FragmentMenuProvider(this, 4);
                            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                            Lifecycle.State state = Lifecycle.State.DESTROYED;
                            // Tied to the view lifecycle, the menu provider is removed when the
                            // view is destroyed.
                            menuHost.addMenuProvider(menuProvider, viewLifecycleOwner);
                            ((EditText) this.binding.tagNameEditText).addTextChangedListener(this.tagNameWatcher);
                            ((SeekBar) this.binding.redSeekBar).setOnSeekBarChangeListener(this.seekBarChangeListener);
                            ((SeekBar) this.binding.greenSeekBar).setOnSeekBarChangeListener(this.seekBarChangeListener);
                            ((SeekBar) this.binding.blueSeekBar).setOnSeekBarChangeListener(this.seekBarChangeListener);
                            return (FrameLayout) this.binding.root;
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // These listeners are detached because the same instances are reattached to the next view.
        // Nulling the binding afterwards means any later binding access throws.
        super.onDestroyView();
        ((EditText) this.binding.tagNameEditText).removeTextChangedListener(this.tagNameWatcher);
        ((SeekBar) this.binding.redSeekBar).setOnSeekBarChangeListener(null);
        ((SeekBar) this.binding.greenSeekBar).setOnSeekBarChangeListener(null);
        ((SeekBar) this.binding.blueSeekBar).setOnSeekBarChangeListener(null);
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, so the toolbar options are reapplied each time the fragment
        // returns.
        ToolbarUtils.setToolbarOptions(requireActivity(), false, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Only INSERT gets the new-tag title. Every other action shows the edit title.
        if (((TagEditFragmentArgs) this.args$delegate.getValue()).action.equals("android.intent.action.INSERT")) {
            String string = getString(com.quicknotes.views.R.string.label_new_tag_fragment);
            ToolbarUtils.setTitle(activity, string);
            return;
        }
        String string2 = getString(com.quicknotes.views.R.string.label_edit_tag_fragment);
        ToolbarUtils.setTitle(activity, string2);
    }
}
