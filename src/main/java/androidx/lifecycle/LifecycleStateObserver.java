/*
 * Ties a coroutine block to two lifecycle events. When the start event arrives, it launches the
 * block in the given scope and keeps the job in a shared StateHolder. When the stop event arrives,
 * it cancels and clears that job. On ON_DESTROY it runs the destroy callback.
 */
package androidx.lifecycle;

import core.CoroutineLaunchers;
import core.CoroutineScope;
import core.DestroyCallback;
import core.Job;
import dispatch.Dispatcher;
import internal.ContinuationImpl2;
import app.di2.Unit;
import util.StateHolder;
import functions.Function2;

public final class LifecycleStateObserver implements StateObserver {
    public final TagViewHolder startEvent;
    public final StateHolder jobHolder;
    public final CoroutineScope scope;
    public final TagViewHolder stopEvent;
    public final DestroyCallback destroyCallback;
    public final Dispatcher dispatchTarget;
    public final ContinuationImpl2 block;

    public LifecycleStateObserver(TagViewHolder startEvent, StateHolder jobHolder, CoroutineScope scope, TagViewHolder stopEvent, DestroyCallback destroyCallback, Dispatcher dispatcher, Function2 function2) {
        this.startEvent = startEvent;
        this.jobHolder = jobHolder;
        this.scope = scope;
        this.stopEvent = stopEvent;
        this.destroyCallback = destroyCallback;
        this.dispatchTarget = dispatcher;
        this.block = (ContinuationImpl2) function2;
    }

    @Override // androidx.lifecycle.StateObserver
    public final void onStateChanged(OwnerHolder ownerHolder, TagViewHolder tagViewHolder) {
        TagViewHolder tagViewHolder2 = this.startEvent;
        StateHolder stateHolder = this.jobHolder;
        // The start branch returns early, so the stop and destroy checks below are skipped for
        // that same event.
        if (tagViewHolder == tagViewHolder2) {
            AppTaskCoroutine appTaskCoroutine = new AppTaskCoroutine(this.dispatchTarget, (Function2) this.block, null);
            CoroutineScope coroutineScope = this.scope;
            stateHolder.job = CoroutineLaunchers.launch(coroutineScope, null, null, appTaskCoroutine, 3);
            return;
        }
        if (tagViewHolder == this.stopEvent) {
            Job job = (Job) stateHolder.job;
            if (job != null) {
                job.cancel(null);
            }
            // Clearing the holder lets a later start event store a new job. A stop with no prior
            // start finds null and only clears the holder.
            stateHolder.job = null;
        }
        // Checked separately from the stop event, so if the stop event is ON_DESTROY the job is
        // cancelled and the callback also runs.
        if (tagViewHolder == TagViewHolder.ON_DESTROY) {
            this.destroyCallback.run(Unit.INSTANCE);
        }
    }
}
