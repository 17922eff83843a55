package com.wellenex.notemev3n;

import android.app.Application;

import app.collect.WorkerMap;
import app.compat.NightModeDelegate;
import app.component.FragmentContextUnwrapper;
import app.di.AppComponent;
import app.di.SingletonComponent;
import app.generated.GeneratedComponent;
import app.inject.WorkerProvider;
import app.registry.WorkerRegistry;
import app.runtime.Intrinsics;
import app.settings.AppSettings;
import app.work.GeneratedComponentManager;
import app.worker.WorkConfiguration;
import app.workcheck.ComponentProvider;

/**
 * The Application class for this app.
 */
public final class NoteMeApplication extends Application
        implements GeneratedComponentManager, GeneratedComponent {
  public WorkConfiguration workConfiguration;
  public AppSettings settings;
  public boolean initialized = false;
  public final FragmentContextUnwrapper componentManager =
          new FragmentContextUnwrapper(new ComponentProvider(29, this));

  /**
   * Sets up the worker map and settings only on the first call, since the initialized flag guards
   * that part. super.onCreate() still runs on every call.
   */
  public final void initializeWorkers() {
    if (!initialized) {
      initialized = true;
      // Worker class names alternating with their providers.
      Object[] workerEntries = new Object[4];
      workerEntries[0] = "com.wellenex.notemev3n.app.content.CreateAllReminderWorker";
      SingletonComponent singletonComponent =
              (SingletonComponent) (AppComponent) componentManager.generatedComponent();
      WorkerProvider createAllReminderWorkerProvider =
              (WorkerProvider) (workerEntries[1] = singletonComponent.createAllReminderWorkerProvider);
      workerEntries[2] = "com.wellenex.notemev3n.app.content.ReminderExpiredWorker";
      WorkerProvider reminderExpiredWorkerProvider =
              (WorkerProvider) (workerEntries[3] = singletonComponent.reminderExpiredWorkerProvider);
      // The registry keys repeat the class names stored in workerEntries, so renaming a worker
      // means changing both.
      WorkerRegistry.register(
              "com.wellenex.notemev3n.app.content.CreateAllReminderWorker", createAllReminderWorkerProvider);
      WorkerRegistry.register(
              "com.wellenex.notemev3n.app.content.ReminderExpiredWorker", reminderExpiredWorkerProvider);
      // 2 is the number of name/provider pairs held in the 4 slots of workerEntries.
      WorkerMap workerMap = WorkerMap.create(2, workerEntries, null);
      this.workConfiguration = new WorkConfiguration(workerMap);
      this.settings = (AppSettings) singletonComponent.settingsProvider.get();
    }
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    // settings is only assigned inside initializeWorkers, so that call must come before the theme
    // is read.
    initializeWorkers();
    if (settings == null) {
      // Reached only if the settings provider gave null. The helper throws, so the following throw
      // is never reached.
      Intrinsics.throwUninitializedPropertyAccessException("settings");
      throw null;
    }
    NightModeDelegate.setDefaultNightMode(settings.getThemeId());
  }
}
