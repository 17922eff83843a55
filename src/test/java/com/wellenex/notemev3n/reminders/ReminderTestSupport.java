package com.wellenex.notemev3n.reminders;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.data.AppRepository;
import app.di.ReminderManager;
import app.di.SingletonComponent;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;

import com.wellenex.notemev3n.NoteMeApplication;

import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.datetime.Clock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's own pieces for the reminder tests: its singletons, WorkManager, a note with a reminder. */
final class ReminderTestSupport {
    final Application app = RuntimeEnvironment.getApplication();
    final SingletonComponent component = (SingletonComponent) ((NoteMeApplication) app).generatedComponent();
    final AppRepository repository = (AppRepository) component.appRepositoryProvider.get();
    final ReminderManager reminderManager = (ReminderManager) component.reminderManagerProvider.get();
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    ReminderTestSupport() {
        // WorkManager with the app's worker factory, running enqueued work at once.
        Configuration appConfig = ((Configuration.Provider) app).getWorkManagerConfiguration();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(appConfig.getWorkerFactory())
                .setExecutor(new SynchronousExecutor())
                .setTaskExecutor(new SynchronousExecutor()).build());
    }

    NoteDetails insertNote(String id, String title, ZonedDateTime remindAt) throws Exception {
        Note note = new Note(id, title, title + " body text that is long", Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L);
        Reminder reminder = remindAt == null ? null : new Reminder("r-" + id, id, remindAt, 0L);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.insertNote(new NoteDetails(note, Collections.emptyList(), reminder), c));
        return (NoteDetails) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.getNoteByIdSync(id, c));
    }

    /** Lets the main looper and the workers' coroutines run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
