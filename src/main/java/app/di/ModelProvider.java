/*
 * Builds view models on demand for ActivityComponent. Each instance carries an index, and get()
 * switches on it to construct one of nine view model classes. Dependencies come from the singleton
 * component's providers and from the activity component's SavedStateHandle. Nothing is cached
 * here, so each get() returns a new view model. The services come from the singleton's
 * double-checked providers, so every view model shares the same repository, settings and managers.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import app.coroutines2.AppNotificationManager;
import app.data.AppRepository;
import app.notes.model.TaggedHolder;
import app.work.ImportContext;
import app.notes.ui2.ExportNotesViewModel;
import app.notes.ui2.ImportNotesViewModel;
import app.notes.ui2.NoteDetailViewModel;
import app.notes.ui2.NoteEditViewModel;
import app.notes.ui2.NoteEditViewModel2;
import app.settings.AppSettings;
import app.tags.TagColorProvider;
import app.tags.TagEditViewModel;
import app.tags.TagsViewModel;
import reminders.edit.ReminderEditViewModel;
import reminders.edit.ReminderListViewModel;

import java.util.function.Supplier;

public final class ModelProvider implements dagger.internal.Provider {
    public final SingletonComponent singleton;
    public final ActivityComponent activity;
    /**
     * Always 0 to 8, fixed by ActivityComponent; any other value makes get() throw.
     */
    public final int providerId;

    public ModelProvider(SingletonComponent singleton, ActivityComponent activity, int providerId) {
        this.singleton = singleton;
        this.activity = activity;
        this.providerId = providerId;
    }

    @Override
    public final Object get() {
        // Two SingletonComponent references are read: the one passed in directly and the one
        // stored on the activity component. ActivityComponent passes its own singleton for both,
        // so they are the same object.
        ActivityComponent activity = this.activity;
        SingletonComponent activitySingleton = activity.singleton;
        SavedStateHandle savedStateHandle = activity.savedStateHandle;
        SingletonComponent singleton = this.singleton;
        int providerId = this.providerId;
        switch (providerId) {
            // Gets a new TaggedHolder wrapping the application context and the shared repository,
            // along with settings and the saved state.
            case 0:
                return new ExportNotesViewModel((AppSettings) singleton.appSettingsProvider.get(),
                        new TaggedHolder(activitySingleton.applicationContext,
                                (AppRepository) activitySingleton.appRepositoryProvider.get()),
                        savedStateHandle);
            // Takes no saved state. Its ImportContext is built anew on each call around the
            // application context and the repository.
            case 1:
                return new ImportNotesViewModel(new ImportContext(activitySingleton.applicationContext,
                        (AppRepository) activitySingleton.appRepositoryProvider.get()));
            case 2:
                return new NoteDetailViewModel((AppRepository) singleton.appRepositoryProvider.get(), (ReminderManager) singleton.reminderManagerProvider.get(), (AppNotificationManager) singleton.appNotificationManagerProvider.get(), savedStateHandle);
            // Only this editor takes a new-note Supplier, cast from the singleton's supplier
            // provider.
            case 3:
                return new NoteEditViewModel((AppRepository) singleton.appRepositoryProvider.get(), (ReminderManager) singleton.reminderManagerProvider.get(), (AppNotificationManager) singleton.appNotificationManagerProvider.get(), savedStateHandle, (Supplier) singleton.newNoteSupplierProvider.get());
            case 4:
                return new NoteEditViewModel2((AppRepository) singleton.appRepositoryProvider.get(), (AppSettings) singleton.appSettingsProvider.get(), (ReminderManager) singleton.reminderManagerProvider.get(), (AppNotificationManager) singleton.appNotificationManagerProvider.get(), savedStateHandle);
            case 5:
                return new ReminderEditViewModel(savedStateHandle, (AppSettings) singleton.appSettingsProvider.get());
            case 6:
                return new ReminderListViewModel((AppRepository) singleton.appRepositoryProvider.get(), (ReminderManager) singleton.reminderManagerProvider.get());
            case 7:
                return new TagEditViewModel((AppRepository) singleton.appRepositoryProvider.get(), (TagColorProvider) singleton.tagColorProviderProvider.get(), savedStateHandle);
            case 8:
                return new TagsViewModel((AppRepository) singleton.appRepositoryProvider.get(), (TagColorProvider) singleton.tagColorProviderProvider.get());
            default:
                // Reached only for an index outside 0 to 8; the AssertionError message is that
                // index.
                throw new AssertionError(providerId);
        }
    }
}
