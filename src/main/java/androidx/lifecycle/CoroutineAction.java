/*
 * One coroutine-body class holds fifteen different suspend lambdas, chosen by caseIndex 0 to 14,
 * which is fixed at construction. invoke casts its two arguments and calls create. create builds a
 * fresh instance with the same caseIndex and argument, with the first invoke argument as its
 * receiver, and invoke then runs that instance's invokeSuspend. Most branches launch child
 * coroutines into the receiver scope for an activity, fragment or view model. Others answer a
 * yes/no check on stored preference keys or on priorities, update a view model's uiState flow, or
 * run a stored block on a new job.
 */
package androidx.lifecycle;

import android.util.Log;

import app.coroutines.InsertNoteAction;
import coroutines.InsertNoteBlock;
import base.Continuation;
import base.ContinuationKey;
import base.CoroutineContext;
import base.CoroutineElement;
import base.DispatchInterceptor;
import base.EmptyContext;
import core.AbstractCoroutine;
import core.CoroutineLaunchers;
import core.CoroutineScope;
import core.CoroutineStart;
import core.Dispatchers;
import core.Job;
import core.Job2;
import core.JobKey;
import core.ScopedCoroutine;
import internal.ContinuationImpl2;
import scheduling.ThreadPool;
import state.CoroutineSingletons;
import app.di2.Unit;
import nav.BackStackEntry;
import app.prefs.MutablePreferences;
import app.prefs.PreferenceKey;
import defaults.NoSelection;
import sort.NumericPriority;
import sort.Priority;
import app.startup.SettingsAnalyticsLogger;
import app.startup.StartupTask;
import util.Intrinsics;
import collections.CollectionUtils;
import flow.MutableStateFlow;
import functions.Function2;
import tracking.Tracker;

import com.google.android.gms.internal.measurement.GmsResults;
import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;
import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import reminders.ReminderEditTask;
import app.notes.ui2.FragmentObserverTask;
import app.notes.ui2.ExportNotesCoroutine;
import app.notes.ui2.FilterUiState;
import app.notes.ui2.ImportNotesSuspendBlock;
import app.notes.ui2.NoteDetailCoroutine;
import app.notes.ui2.NoteEditObserveBlock;
import app.notes.ui2.NoteEditSuspendBlock;
import app.notes.ui2.NoteEditViewModel2;
import app.notes.ui2.NoteListSuspendBlock;
import app.notes.ui2.SyncNotesTask;

public final class CoroutineAction extends ContinuationImpl2 implements Function2 {
    /**
     * Picks the branch in create, invoke and invokeSuspend. Any value outside 0 to 13 behaves as
     * 14, because create's default branch always builds instances with index 14.
     */
    public final int caseIndex;
    /**
     * The value captured for the branch: a ConstraintTags, key set, Tracker, block, activity,
     * fragment, view model, list, string or Priority, cast back to its type in each branch.
     */
    public final Object argument;
    /**
     * Set by create to the first invoke argument (a scope, preferences or a priority). The
     * exception is cases 11 and 12, where it holds the view model from the third constructor and
     * create copies it across.
     */
    public Object receiver;

    /**
     * Builds a case 3 instance. The block must be a ContinuationImpl2, or the cast throws
     * ClassCastException.
     */
    public CoroutineAction(Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.caseIndex = 3;
        this.argument = (ContinuationImpl2) function2;
    }

    /**
     * General constructor. receiver stays null until create assigns it, so invokeSuspend must run
     * on an instance made by create, not on this one.
     */
    public CoroutineAction(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.argument = obj;
    }

    /**
     * Used for cases 11 and 12. Here the view model is the receiver from the start, and argument
     * is the new list or string.
     */
    public CoroutineAction(NoteEditViewModel2 noteEditViewModel2, Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.receiver = noteEditViewModel2;
        this.argument = obj;
    }

    /**
     * Makes a new instance for one run, keeping caseIndex and argument, so this instance can be
     * invoked again without sharing receiver state between runs. Each cast checks that argument
     * still has its branch's type. Example: a case 9 instance holding a NoteListFragment yields a
     * new case 9 instance whose receiver is the passed scope.
     */
    @Override // internal.ContinuationImpl2
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                CoroutineAction coroutineAction = new CoroutineAction((ConstraintTags) this.argument, continuation, 0);
                coroutineAction.receiver = obj;
                return coroutineAction;
            case 1:
                CoroutineAction coroutineAction2 = new CoroutineAction((Set) this.argument, continuation, 1);
                coroutineAction2.receiver = obj;
                return coroutineAction2;
            case 2:
                CoroutineAction coroutineAction3 = new CoroutineAction((Tracker) this.argument, continuation, 2);
                coroutineAction3.receiver = obj;
                return coroutineAction3;
            case 3:
                CoroutineAction coroutineAction4 = new CoroutineAction((Function2) ((ContinuationImpl2) this.argument), continuation);
                coroutineAction4.receiver = obj;
                return coroutineAction4;
            case 4:
                CoroutineAction coroutineAction5 = new CoroutineAction((MainActivity) this.argument, continuation, 4);
                coroutineAction5.receiver = obj;
                return coroutineAction5;
            case 5:
                CoroutineAction coroutineAction6 = new CoroutineAction((ExportNotesFragment) this.argument, continuation, 5);
                coroutineAction6.receiver = obj;
                return coroutineAction6;
            case 6:
                CoroutineAction coroutineAction7 = new CoroutineAction((ImportNotesFragment) this.argument, continuation, 6);
                coroutineAction7.receiver = obj;
                return coroutineAction7;
            case 7:
                CoroutineAction coroutineAction8 = new CoroutineAction((NoteDetailFragment) this.argument, continuation, 7);
                coroutineAction8.receiver = obj;
                return coroutineAction8;
            case 8:
                CoroutineAction coroutineAction9 = new CoroutineAction((NoteEditFragment) this.argument, continuation, 8);
                coroutineAction9.receiver = obj;
                return coroutineAction9;
            // Case 12, like case 11 below, ignores obj. It rebuilds from the stored view model and
            // string, so its receiver is never the scope.
            case 12:
                return new CoroutineAction((NoteEditViewModel2) this.receiver, (String) this.argument, continuation, 12);
            case 13:
                CoroutineAction coroutineAction10 = new CoroutineAction((ReminderEditFragment) this.argument, continuation, 13);
                coroutineAction10.receiver = obj;
                return coroutineAction10;
            case 9:
                CoroutineAction coroutineAction12 = new CoroutineAction((NoteListFragment) this.argument, continuation, 9);
                coroutineAction12.receiver = obj;
                return coroutineAction12;
            case 10:
                CoroutineAction coroutineAction13 = new CoroutineAction((NoteEditViewModel2) this.argument, continuation, 10);
                coroutineAction13.receiver = obj;
                return coroutineAction13;
            case 11:
                return new CoroutineAction((NoteEditViewModel2) this.receiver, (List) this.argument, continuation, 11);
            // Every unmatched index is rebuilt as case 14, and the argument must be a Priority.
            default:
                CoroutineAction coroutineAction14 = new CoroutineAction((Priority) this.argument, continuation, 14);
                coroutineAction14.receiver = obj;
                return coroutineAction14;
        }
    }

    /**
     * Starts one run: create, then invokeSuspend with Unit as the resume value. Cases 1, 3 and the
     * default return invokeSuspend's result: a Boolean for 1 and the default, and the job's
     * outcome for 3. Cases 0 and 4 to 13 discard that result and return Unit.
     */
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                CoroutineAction coroutineAction = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutineAction.invokeSuspend(unit);
                return unit;
            case 1:
                // Here the first argument is the preferences being checked, not a coroutine scope.
                return ((CoroutineAction) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                ((CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                throw null;
            case 3:
                return ((CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                CoroutineAction coroutineAction2 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                coroutineAction2.invokeSuspend(unit2);
                return unit2;
            case 5:
                CoroutineAction coroutineAction3 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                coroutineAction3.invokeSuspend(unit3);
                return unit3;
            case 6:
                CoroutineAction coroutineAction4 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                coroutineAction4.invokeSuspend(unit4);
                return unit4;
            case 7:
                CoroutineAction coroutineAction5 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                coroutineAction5.invokeSuspend(unit5);
                return unit5;
            case 8:
                CoroutineAction coroutineAction6 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                coroutineAction6.invokeSuspend(unit6);
                return unit6;
            case 12:
                CoroutineAction coroutineAction7 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit7 = Unit.INSTANCE;
                coroutineAction7.invokeSuspend(unit7);
                return unit7;
            case 13:
                CoroutineAction coroutineAction8 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit8 = Unit.INSTANCE;
                coroutineAction8.invokeSuspend(unit8);
                return unit8;
            case 9:
                CoroutineAction coroutineAction9 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit9 = Unit.INSTANCE;
                coroutineAction9.invokeSuspend(unit9);
                return unit9;
            case 10:
                CoroutineAction coroutineAction10 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit10 = Unit.INSTANCE;
                coroutineAction10.invokeSuspend(unit10);
                return unit10;
            case 11:
                CoroutineAction coroutineAction11 = (CoroutineAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit11 = Unit.INSTANCE;
                coroutineAction11.invokeSuspend(unit11);
                return unit11;
            default:
                // The first argument becomes the receiver priority and is compared against the
                // stored one.
                return ((CoroutineAction) create((Priority) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // internal.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        // obj2 is the branch's captured argument, and unit is what every launching branch returns.
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.argument;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                ConstraintTags constraintTags = (ConstraintTags) obj2;
                StateRegistry registry = constraintTags.lifecycle;
                // The observer is added only when the registry's state compares at or above
                // INITIALIZED. Otherwise the job stored in the scope's context under JobKey is
                // cancelled. If the context holds no job, nothing happens and the branch still
                // returns Unit.
                if (registry.state.compareTo(TagAdapter.INITIALIZED) >= 0) {
                    registry.addObserver(constraintTags);
                } else {
                    Job job = (Job) coroutineScope.getContext().get(JobKey.KEY);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // Gathers the name of every key currently stored in the preferences. The list is
                // pre-sized from the key set, with 10 as the fallback size.
                Iterable iterable = ((MutablePreferences) this.receiver).asMap().keySet();
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(((PreferenceKey) it.next()).name);
                }
                Set set = (Set) obj2;
                // The set is compared by identity, so only the NoSelection instance itself gives
                // true here, before any stored name is checked.
                if (set == NoSelection.INSTANCE) {
                    return Boolean.TRUE;
                }
                // True as soon as one requested key is not yet stored
                if (set == null || !set.isEmpty()) {
                    Iterator it2 = set.iterator();
                    while (it2.hasNext()) {
                        if (!arrayList.contains((String) it2.next())) {
                            return Boolean.TRUE;
                        }
                    }
                }
                // Example: requested {"a","b"} with stored names ["a"] returns true at "b". With
                // stored ["a","b"] the loop finishes and false is returned. An empty requested set
                // also returns false.
                return Boolean.FALSE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
                throw null;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // Looks up the dispatcher stored under ContinuationKey in the caller's context.
                // checkNotNull throws if the scope has none, so this branch needs a scope that
                // carries a dispatcher.
                CoroutineContext context = ((CoroutineScope) this.receiver).getContext();
                ContinuationKey continuationKey = ContinuationKey.KEY;
                CoroutineElement coroutineElement = context.get(continuationKey);
                Intrinsics.checkNotNull(coroutineElement);
                DispatchInterceptor dispatchInterceptor = (DispatchInterceptor) coroutineElement;
                // A fresh job receives the block's outcome. InsertNoteAction wraps the stored
                // block together with that job.
                Job2 createJob = CoroutineLaunchers.createJob();
                CoroutineStart coroutineStart = CoroutineStart.UNDISPATCHED;
                InsertNoteAction coroutineAction = new InsertNoteAction(createJob, (Function2) ((ContinuationImpl2) obj2), null);
                // The new context starts from EmptyContext plus the caller's dispatcher.
                // Dispatchers.INSTANCE is added only when the result is not that pool itself and
                // holds nothing under ContinuationKey.
                CoroutineContext newCoroutineContext = CoroutineLaunchers.newCoroutineContext(EmptyContext.INSTANCE, dispatchInterceptor, true);
                ThreadPool threadPool = Dispatchers.INSTANCE;
                if (newCoroutineContext != threadPool && newCoroutineContext.get(continuationKey) == null) {
                    newCoroutineContext = newCoroutineContext.plus(threadPool);
                }
                CoroutineStart.DEFAULT.getClass();
                AbstractCoroutine scopedCoroutine = new ScopedCoroutine(newCoroutineContext, true, 1);
                scopedCoroutine.startCoroutine(coroutineStart, scopedCoroutine, coroutineAction);
                // While the job is unfinished, the result of startSuspended with an
                // InsertNoteBlock on that job is returned at once. Only an InterruptedException
                // sends control back to the isDone check. Once the job is done, awaitResult
                // supplies the value instead.
                while (!createJob.isDone()) {
                    try {
                        return CoroutineLaunchers.startSuspended(dispatchInterceptor, new InsertNoteBlock(createJob, null, 3));
                    } catch (InterruptedException unused) {
                        // interrupted while waiting; check the job again
                    }
                }
                return createJob.awaitResult();
            case 4:
                CoroutineScope coroutineScope3 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // Three StartupTask variants (1, 2 and 3) and the analytics logger are launched
                // side by side in the receiver scope. The branch returns Unit without waiting for
                // any of them.
                MainActivity mainActivity = (MainActivity) obj2;
                CoroutineLaunchers.launch(coroutineScope3, null, null, new StartupTask(mainActivity, null, 1), 3);
                CoroutineLaunchers.launch(coroutineScope3, null, null, new StartupTask(mainActivity, null, 2), 3);
                CoroutineLaunchers.launch(coroutineScope3, null, null, new StartupTask(mainActivity, null, 3), 3);
                CoroutineLaunchers.launch(coroutineScope3, null, null, new SettingsAnalyticsLogger(mainActivity, null), 3);
                return unit;
            case 5:
                CoroutineScope coroutineScope4 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // One export coroutine is launched and left running, and the branch returns Unit
                // at once.
                CoroutineLaunchers.launch(coroutineScope4, null, null, new ExportNotesCoroutine((ExportNotesFragment) obj2, null, 0), 3);
                return unit;
            case 6:
                CoroutineScope coroutineScope5 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // The import branch does the same: one launch for the fragment, then Unit without
                // waiting.
                CoroutineLaunchers.launch(coroutineScope5, null, null, new ImportNotesSuspendBlock((ImportNotesFragment) obj2, null, 0), 3);
                return unit;
            case 7:
                NoteDetailFragment noteDetailFragment = (NoteDetailFragment) obj2;
                CoroutineScope coroutineScope6 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // backStackEntry starts as null. If getBackStackEntry throws
                // IllegalArgumentException for noteDetailFragment, the error is logged and the
                // four NoteDetailCoroutine blocks still launch, each receiving null.
                BackStackEntry backStackEntry = null;
                try {
                    String str = NoteDetailFragment.TAG_SELECTION_CHANGED_KEY;
                    backStackEntry = noteDetailFragment.getNavController().controller.getBackStackEntry(R.id.noteDetailFragment);
                } catch (IllegalArgumentException e) {
                    Log.e("NoteDetailFragment", "Could not find backStackEntry for NoteDetailFragment", e);
                }
                Log.d("NoteDetailFragment", "Listening at noteDetailBackStackEntry=" + backStackEntry);
                // The fragment observer is launched first, then NoteDetailCoroutine variants 0 to
                // 3, all sharing the same entry and fragment.
                CoroutineLaunchers.launch(coroutineScope6, null, null, new FragmentObserverTask(noteDetailFragment, null, 0), 3);
                CoroutineLaunchers.launch(coroutineScope6, null, null, new NoteDetailCoroutine(backStackEntry, noteDetailFragment, null, 0), 3);
                CoroutineLaunchers.launch(coroutineScope6, null, null, new NoteDetailCoroutine(backStackEntry, noteDetailFragment, null, 1), 3);
                CoroutineLaunchers.launch(coroutineScope6, null, null, new NoteDetailCoroutine(backStackEntry, noteDetailFragment, null, 2), 3);
                CoroutineLaunchers.launch(coroutineScope6, null, null, new NoteDetailCoroutine(backStackEntry, noteDetailFragment, null, 3), 3);
                return unit;
            case 8:
                NoteEditFragment noteEditFragment = (NoteEditFragment) obj2;
                CoroutineScope coroutineScope7 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // Same lookup as case 7, but for noteEditFragment. A missing entry is logged and
                // null is passed to all five NoteEditObserveBlock variants.
                BackStackEntry backStackEntry2 = null;
                try {
                    String str2 = NoteEditFragment.TAG_KEY;
                    backStackEntry2 = noteEditFragment.getNavController().controller.getBackStackEntry(R.id.noteEditFragment);
                } catch (IllegalArgumentException e2) {
                    Log.e("NoteEditFragment", "Could not find backStackEntry for NoteEditFragment", e2);
                }
                Log.d("NoteEditFragment", "Listening at noteEditBackStackEntry=" + backStackEntry2);
                // One NoteEditSuspendBlock and NoteEditObserveBlock variants 0 to 4 are launched.
                // The branch does not wait for any of them.
                CoroutineLaunchers.launch(coroutineScope7, null, null, new NoteEditSuspendBlock(noteEditFragment, null, 0), 3);
                CoroutineLaunchers.launch(coroutineScope7, null, null, new NoteEditObserveBlock(backStackEntry2, noteEditFragment, null, 0), 3);
                CoroutineLaunchers.launch(coroutineScope7, null, null, new NoteEditObserveBlock(backStackEntry2, noteEditFragment, null, 1), 3);
                CoroutineLaunchers.launch(coroutineScope7, null, null, new NoteEditObserveBlock(backStackEntry2, noteEditFragment, null, 2), 3);
                CoroutineLaunchers.launch(coroutineScope7, null, null, new NoteEditObserveBlock(backStackEntry2, noteEditFragment, null, 3), 3);
                CoroutineLaunchers.launch(coroutineScope7, null, null, new NoteEditObserveBlock(backStackEntry2, noteEditFragment, null, 4), 3);
                return unit;
            case 13:
                CoroutineScope coroutineScope9 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                ReminderEditFragment reminderEditFragment = (ReminderEditFragment) obj2;
                // ReminderEditTask variants 0, 1 and 2 share the same fragment and are launched
                // without waiting.
                CoroutineLaunchers.launch(coroutineScope9, null, null, new ReminderEditTask(reminderEditFragment, null, 0), 3);
                CoroutineLaunchers.launch(coroutineScope9, null, null, new ReminderEditTask(reminderEditFragment, null, 1), 3);
                CoroutineLaunchers.launch(coroutineScope9, null, null, new ReminderEditTask(reminderEditFragment, null, 2), 3);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons12 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                // True only for a NumericPriority receiver whose value does not exceed the stored
                // priority's value. Examples against a stored 5: receiver 3 gives true, 5 gives
                // true, 6 gives false. A receiver of any other Priority type gives false.
                Priority priority = (Priority) this.receiver;
                return Boolean.valueOf(priority instanceof NumericPriority && priority.value <= ((Priority) obj2).value);
            case 9:
                CoroutineScope coroutineScope10 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons13 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                NoteListFragment noteListFragment = (NoteListFragment) obj2;
                // Only NoteListSuspendBlock variants 4 to 7 are started from this branch, all for
                // the same fragment.
                CoroutineLaunchers.launch(coroutineScope10, null, null, new NoteListSuspendBlock(noteListFragment, null, 4), 3);
                CoroutineLaunchers.launch(coroutineScope10, null, null, new NoteListSuspendBlock(noteListFragment, null, 5), 3);
                CoroutineLaunchers.launch(coroutineScope10, null, null, new NoteListSuspendBlock(noteListFragment, null, 6), 3);
                CoroutineLaunchers.launch(coroutineScope10, null, null, new NoteListSuspendBlock(noteListFragment, null, 7), 3);
                return unit;
            case 10:
                CoroutineScope coroutineScope11 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons14 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                NoteEditViewModel2 noteEditViewModel22 = (NoteEditViewModel2) obj2;
                // SyncNotesTask variants 0 and 1 are launched for the view model held in argument.
                CoroutineLaunchers.launch(coroutineScope11, null, null, new SyncNotesTask(noteEditViewModel22, null, 0), 3);
                CoroutineLaunchers.launch(coroutineScope11, null, null, new SyncNotesTask(noteEditViewModel22, null, 1), 3);
                return unit;
            case 11:
                CoroutineSingletons coroutineSingletons15 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                MutableStateFlow mutableStateFlow = ((NoteEditViewModel2) this.receiver).uiState;
                List list = (List) obj2;
                // Compare-and-set loop: it reads the current FilterUiState, builds a copy carrying
                // the new list, and retries when another writer changed uiState in between. This
                // keeps a concurrent update from being overwritten with a stale copy.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    FilterUiState filterUiState = (FilterUiState) value;
                    if (mutableStateFlow.compareAndSet(value, FilterUiState.copy(filterUiState, null, list, null, false, 13))) {
                        return unit;
                    }
                }
            case 12:
                CoroutineSingletons coroutineSingletons16 = CoroutineSingletons.COROUTINE_SUSPENDED;
                GmsResults.throwOnFailure(obj);
                MutableStateFlow mutableStateFlow2 = ((NoteEditViewModel2) this.receiver).uiState;
                String str3 = (String) obj2;
                // Same retry loop as case 11, except the copy takes the string where case 11
                // passes null, and null where case 11 passes the list.
                while (true) {
                    Object value2 = mutableStateFlow2.getValue();
                    FilterUiState filterUiState2 = (FilterUiState) value2;
                    if (mutableStateFlow2.compareAndSet(value2, FilterUiState.copy(filterUiState2, str3, null, null, false, 14))) {
                        return unit;
                    }
                }
        }

    }
}
