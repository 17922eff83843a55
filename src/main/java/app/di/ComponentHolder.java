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
import app.settings.SettingsChangeListener;
import app.tags.TagFilterListener;
import app.tags.TagListener;
import app.tags.TagSelectionListener;
import reminders.edit.ConstraintTags;
import reminders.edit.ReminderEditListener;

/**
 * Implements many UI callback and listener interfaces but holds only two references, both fixed at
 * construction; it has no other state.
 */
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
        SettingsChangeListener,
        TagListener,
        TagSelectionListener,
        TagFilterListener,
        DebugFlags,
        q7.b_2,
        t7.a_2 {
    public final SingletonComponent singleton;
    public final ViewModelComponent viewModel;

    /**
     * Neither argument is checked, so a null is stored as given.
     */
    public ComponentHolder(SingletonComponent singleton, ViewModelComponent viewModel) {
        this.singleton = singleton;
        this.viewModel = viewModel;
    }
}
