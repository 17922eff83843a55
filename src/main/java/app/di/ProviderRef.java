/*
 * Creates WorkManager workers with their dependencies. An instance holds the SwitchingProvider
 * that made it, plus an index. create builds the matching worker, using the repository and
 * reminder manager from that provider's singleton component.
 */
package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.data.AppRepository;

import com.wellenex.notemev3n.app.content.CreateAllReminderWorker;
import com.wellenex.notemev3n.app.content.ReminderExpiredWorker;

public final class ProviderRef {
    /**
     * SwitchingProvider sets 0 for its own id 0 and 1 for its id 9.
     */
    public final int index;
    public final SwitchingProvider owner;

    public ProviderRef(SwitchingProvider owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * Builds the worker of this index with its dependencies from the singleton component: 0 is
     * CreateAllReminderWorker, 1 is ReminderExpiredWorker.
     */
    public final ListenableWorker create(Context context, WorkerParameters workerParams) {
        SingletonComponent singleton = this.owner.singleton;
        // Both dependencies are fetched before the branch, so every call reaches both providers
        // whichever worker it builds.
        AppRepository repository = (AppRepository) singleton.appRepositoryProvider.get();
        ReminderManager reminderManager = (ReminderManager) singleton.reminderManagerProvider.get();
        // Any index other than 0 falls through to ReminderExpiredWorker, not only 1.
        if (this.index == 0) {
            return new CreateAllReminderWorker(context, workerParams, repository, reminderManager);
        }
        return new ReminderExpiredWorker(context, workerParams, repository, reminderManager);
    }
}
