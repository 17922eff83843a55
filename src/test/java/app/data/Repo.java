/*
 * Links tests to the application's generated component and turns Kotlin suspend calls and flows
 * into blocking Java calls. The constructor takes the component and the repository from the
 * Robolectric application. run executes a lambda inside runBlocking, handing it the continuation,
 * and first uses run to take one value from a flow.
 */
package app.data;

import android.database.Cursor;
import app.di.SingletonComponent;
import com.wellenex.notemev3n.NoteMeApplication;
import com.wellenex.notemev3n.data.db.AppDatabase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the repository as the program's SingletonComponent provides it, and blocking calls of its suspend members. */
final class Repo {
    final SingletonComponent component;
    final AppRepository repo;

    Repo() {
        component = (SingletonComponent) ((NoteMeApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        repo = (AppRepository) component.appRepositoryProvider.get();
    }

    /**
     * Returns column 0 of the first row, so the query must yield at least one row with a numeric
     * first column.
     */
    long count(String sql) {
        try (Cursor c = ((AppDatabase) component.appDatabaseProvider.get()).getOpenHelper().getReadableDatabase().query(sql)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T run(Function1<Continuation<Object>, Object> f) {
        try {
            // The lambda gets the coroutine's continuation for the suspend call it makes, and its
            // result is cast unchecked to the caller's expected type.
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> f.invoke((Continuation<Object>) cont));
        } catch (InterruptedException e) {
            // Rethrown unchecked so that tests need not declare InterruptedException.
            throw new RuntimeException(e);
        }
    }

    static <T> T first(Flow<?> flow) {
        return run(c -> FlowKt.first(flow, c));
    }
}
