/*
 * Activity-level component. It gives Hilt a factory-of-factories keyed by the nine view model
 * classes, builds a ComponentHolder for each fragment, and injects MainActivity's repository and
 * settings from the singleton component. The field named activity holds the retained
 * ServiceComponent that created it, which is passed on to the factory setup.
 */
package app.di;

import androidx.fragment.app.Fragment;

import app.data.AppRepository;
import app.settings.AppSettings;
import app.startup.ModelFactoryProvider;
import app.util.SelectionCallback;

import com.wellenex.notemev3n.ui.MainActivity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Map;

public final class ViewModelComponent implements
        ModelFactoryProvider,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent,
        GeneratedComponent {

    public final ViewModelComponent self = this;

    public final SingletonComponent singleton;

    /**
     * The retained ServiceComponent from whose builder this component was made.
     */
    public final ServiceComponent activity;

    public ViewModelComponent(SingletonComponent singleton, ServiceComponent activity) {
        this.singleton = singleton;
        this.activity = activity;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Keys of the view models this component can create.
        MapBuilder<String, Boolean> mapBuilder = MapBuilder.newMapBuilder(9);
        // Values are only markers; the key set is what counts. It lists the same nine classes as
        // ActivityComponent's provider map, and the two must be kept in step.
        Boolean present = Boolean.TRUE;
        mapBuilder.put("app.notes.ui2.ExportNotesViewModel", present);
        mapBuilder.put("app.notes.ui2.ImportNotesViewModel", present);
        mapBuilder.put("app.notes.ui2.NoteDetailViewModel", present);
        mapBuilder.put("app.notes.ui2.NoteEditViewModel", present);
        mapBuilder.put("app.notes.ui2.NoteEditViewModel2", present);
        mapBuilder.put("reminders.edit.ReminderEditViewModel", present);
        mapBuilder.put("reminders.edit.ReminderListViewModel", present);
        mapBuilder.put("app.tags.TagEditViewModel", present);
        mapBuilder.put("app.tags.TagsViewModel", present);
        Map<Class<?>, Boolean> keyMap = LazyClassKeyMap.of(mapBuilder.build());
        // Hilt's factory gets this along with the key map; it carries the singleton and retained
        // components.
        SelectionCallback builder = new SelectionCallback(singleton, activity);
        // A new factory and key map are built on every call; nothing is cached.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, builder);
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        final SingletonComponent singleton = this.singleton;
        final ViewModelComponent activityComponent = this.self;
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public ComponentHolder build() {
                // Each fragment build makes a new ComponentHolder tied to this activity component.
                return new ComponentHolder(singleton, activityComponent);
            }
        };
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        // Both fields receive the cached singleton instances, so the activity shares its
        // repository and settings with every view model.
        mainActivity.appRepository = (AppRepository) this.singleton.appRepositoryProvider.get();
        mainActivity.appSettings = (AppSettings) this.singleton.appSettingsProvider.get();
    }
}
