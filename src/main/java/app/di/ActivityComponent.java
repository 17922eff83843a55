/*
 * Holds the view-model-level state, which is the singleton component and one SavedStateHandle,
 * along with nine ModelProvider instances, each built with a distinct index from 0 to 8.
 * getHiltViewModelMap hands Hilt's factory a map from view model class name to those providers.
 * Calling get() on one constructs a new view model of the matching class, using the singleton
 * component and this handle. No assisted view models are registered.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class ActivityComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.android.components.ViewModelComponent,
        GeneratedComponent {
    public final SingletonComponent singleton;
    public final SavedStateHandle savedStateHandle;
    public final ModelProvider exportNotesViewModelProvider;
    public final ModelProvider importNotesViewModelProvider;
    public final ModelProvider noteDetailViewModelProvider;
    public final ModelProvider noteEditViewModelProvider;
    public final ModelProvider noteEditViewModel2Provider;
    public final ModelProvider reminderEditViewModelProvider;
    public final ModelProvider reminderListViewModelProvider;
    public final ModelProvider tagEditViewModelProvider;
    public final ModelProvider tagsViewModelProvider;

    public ActivityComponent(SingletonComponent singleton, ServiceComponent serviceComponent, SavedStateHandle savedStateHandle) {
        this.singleton = singleton;
        this.savedStateHandle = savedStateHandle;
        // The index given to each ModelProvider selects the case in its get() switch. Index 0 must
        // build ExportNotesViewModel, 1 ImportNotesViewModel, and so on up to 8 for TagsViewModel.
        // Renumbering one side without the other wires the wrong view model to a key.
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

    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The capacity of 9 matches the nine entries put below. Keys are fully qualified class
        // names held as strings, so a typo or a renamed class means that view model is no longer
        // found under its class.
        MapBuilder<String, Provider<ViewModel>> mapBuilder = MapBuilder.newMapBuilder(9);
        // The raw cast lets a ModelProvider, typed only as dagger.internal.Provider, be stored as
        // Provider<ViewModel>. The cast is unchecked, so the result type is only checked when the
        // value is used.
        mapBuilder.put("app.notes.ui2.ExportNotesViewModel", (Provider) exportNotesViewModelProvider);
        mapBuilder.put("app.notes.ui2.ImportNotesViewModel", (Provider) importNotesViewModelProvider);
        mapBuilder.put("app.notes.ui2.NoteDetailViewModel", (Provider) noteDetailViewModelProvider);
        mapBuilder.put("app.notes.ui2.NoteEditViewModel", (Provider) noteEditViewModelProvider);
        mapBuilder.put("app.notes.ui2.NoteEditViewModel2", (Provider) noteEditViewModel2Provider);
        mapBuilder.put("reminders.edit.ReminderEditViewModel", (Provider) reminderEditViewModelProvider);
        mapBuilder.put("reminders.edit.ReminderListViewModel", (Provider) reminderListViewModelProvider);
        mapBuilder.put("app.tags.TagEditViewModel", (Provider) tagEditViewModelProvider);
        mapBuilder.put("app.tags.TagsViewModel", (Provider) tagsViewModelProvider);
        // LazyClassKeyMap exposes the string-keyed map as a Map keyed by Class, as the interface
        // requires.
        return LazyClassKeyMap.of(mapBuilder.build());
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here takes assisted arguments, so an empty map is returned.
        return Collections.emptyMap();
    }
}
