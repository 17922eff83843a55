package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;

import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.content.TagListSingleton;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the earlier version's screens by explicit intent, with fresh process-wide caches. */
@RunWith(RobolectricTestRunner.class)
public abstract class V2TestBase {
    protected Application app;
    protected ContentResolver cr;

    @Before
    public void resetProcessState() throws Exception {
        // The caches live for the process; each test has a new application and database.
        for (Class<?> type : new Class<?>[]{NoteMeSettings.class, TagListSingleton.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loaders finish on a background thread; waits for their result to reach the main thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
