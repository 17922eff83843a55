/*
 * Acts as the fragment-level component: one object implementing the fragment callback, entry-point
 * and component interfaces. It holds only the singleton component and the ViewModelComponent that
 * built it. Its one behavior forwards getHiltInternalFactoryFactory to that ViewModelComponent, so
 * fragments get the same view-model factory setup as their activity.
 */
package app.di;

import app.debug.DebugFlags;
import app.dialog.args.DialogArgsProvider;
import app.dialog.args.DialogArgsReceiver;
import app.notes.ui.NotesUiCallbacks;
import app.notes.ui2.NoteEditorCallbacks;
import app.notes.ui2.NoteSearchListener;
import app.notes.ui2.NoteShareCallbacks;
import app.notes.ui2.NoteSortListener;
import app.notes.ui2.NotesFragmentLauncher;
import app.notes.ui2.NotesUiListener;
import app.settings.HiltFragmentModuleSettings;
import app.tags.TagFilterListener;
import app.tags.TagListener;
import app.tags.TagSelectionListener;
import reminders.edit.ConstraintTags;
import reminders.edit.ReminderEditListener;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class ComponentHolder implements DialogArgsProvider,
        DialogArgsReceiver,
        NotesUiCallbacks,
        NotesUiListener,
        NotesFragmentLauncher,
        NoteEditorCallbacks,
        NoteSearchListener,
        NoteShareCallbacks,
        NoteSortListener,
        ReminderEditListener,
        ConstraintTags,
        HiltFragmentModuleSettings,
        TagListener,
        TagSelectionListener,
        TagFilterListener,
        DebugFlags,
        DefaultViewModelFactories.FragmentEntryPoint,
        FragmentComponent,
        GeneratedComponent {
    public final SingletonComponent singleton;
    /**
     * The activity-level component that created this holder through its fragment builder.
     */
    public final ViewModelComponent viewModel;

    public ComponentHolder(SingletonComponent singleton, ViewModelComponent viewModel) {
        this.singleton = singleton;
        this.viewModel = viewModel;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Nothing is cached here, and ViewModelComponent builds a new factory and key map on every
        // call, so each call returns a new object.
        return this.viewModel.getHiltInternalFactoryFactory();
    }
}
