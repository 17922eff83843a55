/*
 * Sets the app up on launch: it pulls two worker providers and the app settings out of the
 * dependency graph held by componentManager, builds a WorkConfiguration keyed by worker class
 * name, then applies the saved theme as the default night mode. WorkManager later asks
 * getWorkManagerConfiguration for its factory, so workConfiguration must already be set by
 * onCreate before that request arrives.
 */
package com.wellenex.notemev3n;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import app.di.ReminderAdapter;
import app.di.SingletonComponent;
import app.settings.AppSettings;
import app.worker.WorkConfiguration;
import app.workcheck.ComponentProvider;

import com.wellenex.notemev2.app.AnalyticsApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Application class for this app.
 */
public final class NoteMeApplication extends AnalyticsApplication
        implements GeneratedComponentManager<Object>, Configuration.Provider {
  public WorkConfiguration workConfiguration;
  public AppSettings settings;
  public boolean initialized = false;
  public final ApplicationComponentManager componentManager =
          new ApplicationComponentManager(new ComponentProvider(29, this));

  /**
   * Called from onCreate. The initialized flag makes the graph lookups run at most once, but
   * super.onCreate runs on every call, outside the guard.
   */
  public final void initializeWorkers() {
    if (!initialized) {
      initialized = true;
      // Worker class names alternating with their providers.
      Object[] workerEntries = new Object[4];
      workerEntries[0] = "com.wellenex.notemev3n.app.content.CreateAllReminderWorker";
      SingletonComponent singletonComponent =
              (SingletonComponent) (ReminderAdapter) componentManager.generatedComponent();
      workerEntries[1] = singletonComponent.createAllReminderWorkerProvider;
      workerEntries[2] = "com.wellenex.notemev3n.app.content.ReminderExpiredWorker";
      workerEntries[3] = singletonComponent.reminderExpiredWorkerProvider;
      // Map.of throws on duplicate keys or null values, so the two worker names must differ and
      // both providers must be non-null.
      Map<String, Object> workerMap = Map.of((String) workerEntries[0], workerEntries[1], (String) workerEntries[2], workerEntries[3]);
      this.workConfiguration = new WorkConfiguration(workerMap);
      // onCreate reads this right after, so it must be set here.
      this.settings = (AppSettings) singletonComponent.appSettingsProvider.get();
    }
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    initializeWorkers();
    // Kotlin-style uninitialized-property check: it throws instead of letting getThemeId hit a
    // null.
    if (settings == null) {
      Intrinsics.throwUninitializedPropertyAccessException("settings");
      throw null;
    }
    // The theme id is passed straight through as the night-mode constant.
    AppCompatDelegate.setDefaultNightMode(settings.getThemeId());
  }

  /**
   * WorkManager builds its workers through the factory set up in initializeWorkers.
   */
  @Override
  public final Configuration getWorkManagerConfiguration() {
    return new Configuration.Builder().setWorkerFactory(workConfiguration).build();
  }
}
