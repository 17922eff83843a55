/*
 * Edits a single tag's name and colour through a name field and red, green and blue seek bars,
 * which report changes through one shared text watcher and one shared seek-bar listener. The view
 * model is created lazily in the fragment's own store. The navigation arguments are read on demand
 * and decide the screen title, and the view model's own args decide whether a save inserts or
 * updates. A TagEditCollector coroutine is launched in the fragment's lifecycle scope from
 * onCreate. Leaving by back or home checks the name held in the UI state and then either writes an
 * error message resource into that state or launches a save task in the view model's scope.
 */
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import com.quicknotes.views.databinding.FragmentTagEditBinding;

import app.data.RegexPatterns;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.MutableStateFlow;
import listeners.SeekBarListener;
import app.notes.ui2.FragmentMenuProvider;
import app.notes.ui2.NoteContentTextWatcher;
import app.tags.HiltTagEditFragment;
import app.tags.TagEditCollector;
import app.tags.TagEditFragmentArgs;
import app.tags.TagEditSaveTask;
import app.tags.TagEditUiState;
import app.tags.TagEditViewModel;
import common.ActivityUi;

public final class TagEditFragment extends HiltTagEditFragment {
    /**
     * Set only between onCreateView and onDestroyView. It is null before the view is made and
     * after it is torn down, so any code that touches it must run inside that window.
     */
    public FragmentTagEditBinding binding;
    /**
     * Resolves the navigation arguments lazily. The supplier below throws IllegalStateException on
     * first use if the fragment was given no arguments bundle.
     */
    public final NavArgsLazy argsLazy;
    public final ViewModelLazy viewModelLazy;
    /**
     * One instance is shared by all three seek bars, and it is detached from each of them in
     * onDestroyView.
     */
    public final SeekBarListener seekBarChangeListener;
    /**
     * Added to the name field when the view is created and removed before the binding is dropped.
     */
    public final NoteContentTextWatcher tagNameWatcher;

    public TagEditFragment() {
        // The fragment itself owns the view model: its store, factory and creation extras.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(TagEditViewModel.class);
        this.viewModelLazy = new ViewModelLazy(viewModelClass, this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
        // The supplier runs only when argsLazy is first read, so a missing bundle fails at that
        // point rather than at construction.
        this.argsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(TagEditFragmentArgs.class), () -> {
            Bundle arguments = getArguments();
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + this + " has null arguments");
            }
            return arguments;
        });
        // Both listeners are built once here, so the same instances can be added in onCreateView
        // and removed in onDestroyView.
        this.tagNameWatcher = new NoteContentTextWatcher(this, 2);
        this.seekBarChangeListener = new SeekBarListener(1, this);
    }

    /**
     * The first call creates the view model, and later calls return the same instance from the
     * fragment's view model store.
     */
    public final TagEditViewModel getViewModel() {
        return (TagEditViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onBackOrHomePressed() {
        // Checks run in a fixed order: empty name, then existing name, then invalid characters. Only the
        // first failing check's error is written, and nothing is saved.
        super.onBackOrHomePressed();
        TagEditViewModel viewModel = getViewModel();
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        Log.d("TagEditViewModel", "save: called");
        // The name comes from the view model's current UI state, not straight from the EditText.
        String tagName = ((TagEditUiState) viewModel.uiState.getValue()).tagName;
        // An empty string is caught here, before the duplicate check and the character check run.
        if (tagName.length() == 0) {
            // retry the compare-and-set until the error message is stored in the UI state
            Object previous;
            while (!mutableUiState.compareAndSet(previous = mutableUiState.getValue(),
                    TagEditUiState.copy$default((TagEditUiState) previous, null, null, 0,
                    com.quicknotes.views.R.string.error_msg_cannot_save_empty_tag, null, 23))) {
            }
        } else if (viewModel.doesTagExistWithSameName(tagName)) {
            Object previous;
            // The loop copies the latest state with the already-exists message and retries if
            // another writer changed the state in between, so a concurrent update is never
            // overwritten.
            while (!mutableUiState.compareAndSet(previous = mutableUiState.getValue(),
                    TagEditUiState.copy$default((TagEditUiState) previous, null, null, 0,
                    com.quicknotes.views.R.string.error_msg_cannot_save_tag_already_exists, null, 23))) {
            }
        } else {
            // containsMatchIn succeeds if any part of the name matches, so one invalid character
            // anywhere in the name blocks the save.
            if (!RegexPatterns.invalidCharPattern.containsMatchIn(tagName)) {
                // The save mode comes from the view model's args, not the fragment's. The INSERT
                // action launches TagEditSaveTask with 0, and any other action string launches it
                // with 3 on the path logged as the update task.
                if (viewModel.args.action.equals("android.intent.action.INSERT")) {
                    // The task runs in the view model's scope, so it outlives this fragment's view
                    // and is cancelled only when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagEditSaveTask(viewModel, null, 0));
                    return;
                }
                Log.d("TagEditViewModel", "save: updateTask called");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagEditSaveTask(viewModel, null, 3));
                return;
            }
            // Reached only when the name holds an invalid character.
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
        // Started in onCreate, before any view exists, and cancelled with the fragment's lifecycle
        // scope when the fragment is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagEditCollector(this, null, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        View view = inflater.inflate(com.quicknotes.views.R.layout.fragment_tag_edit, container, false);
        // missingId moves forward before each lookup, so the exception below names exactly the
        // view that was not found. For example, if blueSeekBar is present and greenSeekBar is
        // absent, the message names greenSeekBar.
        int missingId = com.quicknotes.views.R.id.blueSeekBar;
        SeekBar blueSeekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, com.quicknotes.views.R.id.blueSeekBar);
        if (blueSeekBar != null) {
            missingId = com.quicknotes.views.R.id.greenSeekBar;
            SeekBar greenSeekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view,
                    com.quicknotes.views.R.id.greenSeekBar);
            if (greenSeekBar != null) {
                missingId = com.quicknotes.views.R.id.redSeekBar;
                SeekBar redSeekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view,
                        com.quicknotes.views.R.id.redSeekBar);
                if (redSeekBar != null) {
                    missingId = com.quicknotes.views.R.id.tagColorView;
                    View tagColorView = androidx.viewbinding.ViewBindings.findChildViewById(view, com.quicknotes.views.R.id.tagColorView);
                    if (tagColorView != null) {
                        missingId = com.quicknotes.views.R.id.tagNameEditText;
                        EditText tagNameEditText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                com.quicknotes.views.R.id.tagNameEditText);
                        if (tagNameEditText != null) {
                            // The cast requires the layout's root to be a FrameLayout.
                            FrameLayout root = (FrameLayout) view;
                            FragmentTagEditBinding newBinding = new FragmentTagEditBinding(root, blueSeekBar,
                                    greenSeekBar, redSeekBar, tagColorView, tagNameEditText);
                            this.binding = newBinding;
                            MenuHost menuHost = requireActivity();
                            FragmentMenuProvider menuProvider = new FragmentMenuProvider(this, 4);
                            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                            // Tying the provider to the view's lifecycle owner removes its menu
                            // entries when the view is destroyed, so they are not added twice when
                            // the view is recreated.
                            menuHost.addMenuProvider(menuProvider, viewLifecycleOwner);
                            // Listeners are attached only after the binding is assigned, because
                            // onDestroyView detaches them through this same binding.
                            this.binding.tagNameEditText.addTextChangedListener(this.tagNameWatcher);
                            this.binding.redSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
                            this.binding.greenSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
                            this.binding.blueSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when one of the five child lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed through the binding before it is cleared; doing these steps in the
        // other order would dereference a null binding.
        this.binding.tagNameEditText.removeTextChangedListener(this.tagNameWatcher);
        this.binding.redSeekBar.setOnSeekBarChangeListener(null);
        this.binding.greenSeekBar.setOnSeekBarChangeListener(null);
        this.binding.blueSeekBar.setOnSeekBarChangeListener(null);
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on, for example on the back stack.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the bar setting is applied again after returning from another
        // screen.
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // If the action equals android.intent.action.INSERT, the new-tag label is shown and the
        // method returns. Every other action shows the edit-tag label, including the same text in
        // different case, since equals is case-sensitive.
        if (((TagEditFragmentArgs) this.argsLazy.getValue()).action.equals("android.intent.action.INSERT")) {
            String newTagTitle = getString(com.quicknotes.views.R.string.label_new_tag_fragment);
            ActivityUi.setTitle(activity, newTagTitle);
            return;
        }
        String editTagTitle = getString(com.quicknotes.views.R.string.label_edit_tag_fragment);
        ActivityUi.setTitle(activity, editTagTitle);
    }
}
