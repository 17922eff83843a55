/*
 * Hilt plumbing for NoteEditFragment, shaped like the note detail base. An attach builds the
 * component context wrapper once and then injects settings, the reminder manager and a fresh
 * PermissionsManager built from the application context. getContext returns that wrapper, and
 * inflated views get a clone of the inflater bound to it. componentContext and injected are the
 * only state; each is set on first use and never cleared.
 */
package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;

import app.di.ComponentHolder;
import app.di.ReminderManager;
import app.di.SingletonComponent;
import app.navigation.PermissionsManager;
import app.settings.AppSettings;

public abstract class NoteEditHiltFragment extends NoteEditBaseFragment {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone carries a context tied to this fragment, so views inflated here look up the
        // fragment's component rather than the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            Object injector = generatedComponent();
            // The cast requires the concrete class to be NoteEditFragment, which declares the
            // three fields set below.
            NoteEditFragment fragment = (NoteEditFragment) this;
            ComponentHolder component = (ComponentHolder) injector;
            SingletonComponent singletonComponent = component.singleton;
            fragment.appSettings = (AppSettings) singletonComponent.appSettingsProvider.get();
            fragment.reminderManager = (ReminderManager) singletonComponent.reminderManagerProvider.get();
            fragment.permissionsManager = new PermissionsManager(singletonComponent.applicationContext, (byte) 0);
        }
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Computed once with the wrapper; until then getContext treats the flag as false.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when no host context exists and disableGetContextFix is false.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // The first attach has no wrapper and passes. A repeated attach must resolve to the
        // activity the existing wrapper came from, because ensureComponentContext never rebuilds
        // it.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Shares the same two steps with the Activity overload; the guards make repeated calls do
        // nothing.
        inject();
    }
}
