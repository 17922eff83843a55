/*
 * Builds the setup the reminder tests share. The constructor takes the repository and reminder
 * manager from the application's generated singleton component. It then replaces WorkManager's
 * default instance with one that uses the program's own worker factory and a synchronous executor.
 * insertNote stores a note, with or without a reminder, and reads it back; await drives the main
 * looper until a condition holds. Each test needs a new instance, because the constructor is what
 * resets WorkManager for the current application.
 */
package com.wellenex.notemev3n.reminders;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.data.AppRepository;
import app.di.ReminderManager;
import app.di.SingletonComponent;

import com.wellenex.notemev3n.NoteMeApplication;

import androidx.work.WorkerFactory;

import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;

import java.time.ZonedDateTime;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.datetime.Clock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's pieces for the reminder tests: its singletons, WorkManager, a note with a reminder. */
final class ReminderTestSupport {
    final Application app = RuntimeEnvironment.getApplication();
    final AppRepository repository;
    final ReminderManager reminderManager;
    /**
     * Robolectric's shadow of the system AlarmManager, through which tests can look at the alarms
     * the code under test has set.
     */
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    ReminderTestSupport() throws Exception {
        app.getApplicationInfo().processName = app.getPackageName(); // as in StartProgram.startProviders
        // The program's own singletons and worker factory.
        SingletonComponent component = (SingletonComponent) ((NoteMeApplication) app).generatedComponent();
        repository = (AppRepository) component.appRepositoryProvider.get();
        reminderManager = (ReminderManager) component.reminderManagerProvider.get();
        // Taken before WorkManager is reset, so the new configuration keeps the program's factory
        // and workers are built the way the program builds them.
        WorkerFactory factory = ((Configuration.Provider) app).getWorkManagerConfiguration().getWorkerFactory();
        // A fresh WorkManager for each test's application, running enqueued work at once.
        java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        // WorkManager.initialize throws when a default instance already exists, so the static
        // field is cleared by reflection first; setDelegate(null) drops any instance set as a
        // delegate.
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder()
                .setWorkerFactory(factory)
                .setExecutor(new SynchronousExecutor()).build());
    }

    /**
     * Both times are now. A null remindAt stores the note with no reminder; otherwise the
     * reminder's id is "r-" plus the note id. The note is read back by id, so callers get what the
     * repository stored.
     */
    NoteDetails insertNote(String id, String title, ZonedDateTime remindAt) throws Exception {
        Note note = new Note(id, title, title + " body text that is long", Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L);
        Reminder reminder = remindAt == null ? null : new Reminder("r-" + id, id, remindAt, 0L);
        // runBlocking lets Java call the suspend functions: the lambda receives the continuation
        // and passes it on as the last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.insertNote(new NoteDetails(note, Collections.emptyList(), reminder), c));
        return (NoteDetails) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.getNoteById(id, c));
    }

    /** Lets the main looper and the workers' coroutines run until the condition holds. */
    interface Check { boolean holds() throws Exception; }

    static void await(Check condition) throws Exception {
        // At most 750 rounds of an idle plus a 20 ms sleep, about 15 s of waiting; the final check
        // fails the test if the condition never held.
        for (int i = 0; i < 750 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.holds());
    }
}
