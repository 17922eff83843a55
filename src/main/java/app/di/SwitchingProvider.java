/*
 * Builds each application-wide service by id for SingletonComponent. get() switches on the id,
 * constructs the object and pulls any dependencies back through the singleton's caching providers.
 * Calling get() here directly, rather than through the wrapping provider, would therefore build a
 * duplicate. The database case opens a Room database, in memory or on file depending on a debug
 * preference, then saves its version into shared preferences and returns it. The three DAO cases
 * fetch that database and take a DAO from it.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.coroutines2.AppNotificationManager;
import app.data.AppRepository;
import app.data.migration.DatabaseMigrations;
import app.data.migration.Migration5To6;
import app.notes.data.NoteDao;
import app.notes.data.ReminderDao;
import app.notes.data.TagDao;
import app.notes.ui2.NewNoteSupplier;
import app.settings.AppSettings;
import app.tags.TagColorProvider;

import com.wellenex.notemev3n.data.db.AppDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dagger.internal.Preconditions;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchingProvider implements dagger.internal.Provider {
    public final SingletonComponent singleton;
    /**
     * Ids 0 to 11 are handled; SingletonComponent picks each id and wraps this provider in a
     * caching one.
     */
    public final int providerId;

    public SwitchingProvider(SingletonComponent singleton, int providerId) {
        this.singleton = singleton;
        this.providerId = providerId;
    }

    @Override
    public final Object get() {
        SingletonComponent singleton = this.singleton;
        int providerId = this.providerId;
        switch (providerId) {
            case 0:
                // Ids 0 and 9 give worker factories, not services; the second argument is the
                // ProviderRef index, 0 or 1.
                return new ProviderRef(this, 0);
            case 1:
                // The first repository get also builds settings, the database and all three DAOs,
                // so it opens the database.
                return new AppRepository(singleton.applicationContext,
                        (AppSettings) singleton.appSettingsProvider.get(),
                        (AppDatabase) singleton.appDatabaseProvider.get(),
                        (NoteDao) singleton.noteRelationLoaderProvider.get(),
                        (TagDao) singleton.tagDaoProvider.get(),
                        (ReminderDao) singleton.reminderDaoProvider.get());
            case 2:
                return new AppSettings(singleton.applicationContext);
            case 3:
            {
                Context context = singleton.applicationContext;
                AppSettings appSettings = (AppSettings) singleton.appSettingsProvider.get();
                // Throws if the settings provider gave null.
                Intrinsics.checkNotNullParameter(appSettings, "appSettings");
                SharedPreferences prefs = appSettings.prefs;
                Log.d("AppDatabaseModule", "provideDatabase: Provided app databases");
                // Defaults to false, so without the debug preference the file database is used.
                boolean useInMemoryDb = prefs.getBoolean("app_debug_use_in_memory_db", false);
                // Both branches register this same migration object.
                Migration5To6 migration = DatabaseMigrations.migration5to6;
                if (useInMemoryDb) {
                    Log.d("AppDatabase", "Creating in-memory db");
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    // An in-memory database has no file name, and its contents do not outlive the
                    // process.
                    RoomDatabase.Builder builder = Room.inMemoryDatabaseBuilder(applicationContext, AppDatabase.class);
                    builder.addMigrations(migration);
                    RoomDatabase database = (AppDatabase) builder.build();
                    // Reading the version opens the database now, not on the first query, so
                    // creation and migrations run at this point.
                    int version = database.getOpenHelper().getReadableDatabase().getVersion();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("app_db_version", version);
                    // commit() writes synchronously, so the version is stored before the database
                    // is returned.
                    editor.commit();
                    return database;
                }
                Log.d("AppDatabase", "Creating file based db");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // The file name fixes where the data lives; changing it would start from an empty
                // database.
                RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "QNotes.sqlite");
                builder.addMigrations(migration);
                RoomDatabase database = (AppDatabase) builder.build();
                // The file branch stores the version through a new AppSettings on the same
                // context, while the in-memory branch uses the cached settings' prefs.
                AppSettings settings = new AppSettings(context);
                int version = database.getOpenHelper().getReadableDatabase().getVersion();
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putInt("app_db_version", version);
                editor.commit();
                return database;
            }
            case 4:
            {
                // The database comes from its caching provider, so all three DAO ids share one
                // database.
                AppDatabase database = (AppDatabase) singleton.appDatabaseProvider.get();
                Intrinsics.checkNotNullParameter(database, "database");
                NoteDao noteRelationLoader = database.noteDao();
                // Dagger's check throws if the DAO is null.
                Preconditions.checkNotNullFromProvides(noteRelationLoader);
                return noteRelationLoader;
            }
            case 5:
            {
                AppDatabase database = (AppDatabase) singleton.appDatabaseProvider.get();
                Intrinsics.checkNotNullParameter(database, "database");
                TagDao tagDao = database.tagDao();
                Preconditions.checkNotNullFromProvides(tagDao);
                return tagDao;
            }
            case 6:
            {
                AppDatabase database = (AppDatabase) singleton.appDatabaseProvider.get();
                Intrinsics.checkNotNullParameter(database, "database");
                ReminderDao reminderDao = database.reminderDao();
                Preconditions.checkNotNullFromProvides(reminderDao);
                return reminderDao;
            }
            case 7:
                // Pulls the notification manager provider, so id 8 must build an
                // AppNotificationManager or the cast fails.
                return new ReminderManager(singleton.applicationContext,
                        (AppSettings) singleton.appSettingsProvider.get(),
                        (AppNotificationManager) singleton.appNotificationManagerProvider.get());
            case 8:
                return new AppNotificationManager(singleton.applicationContext);
            case 9:
                // Gives ProviderRef index 1, which builds ReminderExpiredWorker.
                return new ProviderRef(this, 1);
            case 10:
                return new NewNoteSupplier();
            case 11:
                return new TagColorProvider();
            default:
                // Any id outside 0 to 11 throws, with the id as its message.
                throw new AssertionError(providerId);
        }
    }
}
