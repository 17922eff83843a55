package app.data;

import androidx.room.Room;
import app.data.migration.DatabaseMigrations;
import app.settings.AppSettings;
import com.wellenex.notemev3n.data.db.AppDatabase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the repository as the program wires it, and blocking calls of its suspend members. */
final class Repo {
    final AppDatabase db;
    final AppRepository repo;

    Repo() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).addMigrations(DatabaseMigrations.migration5to6).build();
        repo = new AppRepository(app, new AppSettings(app), db, db.noteDao(), db.tagDao(), db.reminderDao());
    }

    @SuppressWarnings("unchecked")
    static <T> T run(Function1<Continuation<Object>, Object> f) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> f.invoke((Continuation<Object>) cont));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static <T> T first(Flow<?> flow) {
        return run(c -> FlowKt.first(flow, c));
    }
}
