package app.di;

import androidx.lifecycle.r0_2;

/**
 * Holds the saved-state handle and one ModelProvider per view model; ids 0 to 8 below must match
 * the cases in ModelProvider.get().
 */
public final class ActivityComponent implements q7.d_2,
        t7.a_2 {
    public final SingletonComponent singleton;
    public final r0_2 savedStateHandle;
    public final ModelProvider exportNotesViewModelProvider;
    public final ModelProvider importNotesViewModelProvider;
    public final ModelProvider noteDetailViewModelProvider;
    public final ModelProvider noteEditViewModelProvider;
    public final ModelProvider noteEditViewModel2Provider;
    public final ModelProvider reminderEditViewModelProvider;
    public final ModelProvider reminderListViewModelProvider;
    public final ModelProvider tagEditViewModelProvider;
    public final ModelProvider tagsViewModelProvider;

    public ActivityComponent(SingletonComponent singleton, ServiceComponent serviceComponent, r0_2 savedStateHandle) {
        this.singleton = singleton;
        this.savedStateHandle = savedStateHandle;
        // Passing this hands out a partly built component. ModelProvider only stores it and reads
        // singleton and savedStateHandle in get(); both are assigned above.
        this.exportNotesViewModelProvider = new ModelProvider(singleton, this, 0);
        this.importNotesViewModelProvider = new ModelProvider(singleton, this, 1);
        this.noteDetailViewModelProvider = new ModelProvider(singleton, this, 2);
        this.noteEditViewModelProvider = new ModelProvider(singleton, this, 3);
        this.noteEditViewModel2Provider = new ModelProvider(singleton, this, 4);
        this.reminderEditViewModelProvider = new ModelProvider(singleton, this, 5);
        this.reminderListViewModelProvider = new ModelProvider(singleton, this, 6);
        this.tagEditViewModelProvider = new ModelProvider(singleton, this, 7);
        this.tagsViewModelProvider = new ModelProvider(singleton, this, 8);
    }
}
