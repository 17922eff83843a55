package app.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.di.ProviderRef;

import java.util.Map;

import javax.inject.Provider;

/**
 * The worker factory handed to WorkManager: worker class names mapped to the providers of their
 * factories. An unknown class name gives null, so WorkManager falls back to its default factory.
 */
public final class WorkConfiguration extends WorkerFactory {
    public final Map<String, Object> workerFactories;

    public WorkConfiguration(Map<String, Object> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider provider = (Provider) this.workerFactories.get(workerClassName);
        if (provider == null) {
            return null;
        }
        return ((ProviderRef) provider.get()).create(appContext, workerParameters);
    }
}
