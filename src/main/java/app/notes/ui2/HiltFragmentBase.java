/*
 * Base class that gives a note-editing fragment a Hilt component context and fills its injected
 * fields. Each onAttach overload first builds a wrapper bound to this fragment through
 * ensureContextWrapper and then calls inject. inject sets appSettings and reminderManager from the
 * singleton component and creates a PermissionsManager. getContext and onGetLayoutInflater both
 * hand out that one wrapper. The null check on componentContext and the injected flag keep each
 * step to its first run.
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

import app.di.ComponentHolder;
import app.di.ReminderManager;
import app.di.SingletonComponent;
import app.navigation.PermissionsManager;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;

public abstract class HiltFragmentBase extends NoteMeBaseFragment {
    /**
     * Null until the first attach or getContext call builds it, then reused for the fragment's
     * lifetime.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a context bound to this fragment makes views inflated here see
        // the fragment's component context instead of the host's plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            Object injector = generatedComponent();
            // The cast requires the concrete subclass to be a NoteEditBaseFragment, since that
            // class declares the fields set below.
            NoteEditBaseFragment fragment = (NoteEditBaseFragment) this;
            ComponentHolder component = (ComponentHolder) injector;
            SingletonComponent singletonComponent = component.singleton;
            fragment.appSettings = (AppSettings) singletonComponent.appSettingsProvider.get();
            fragment.reminderManager = (ReminderManager) singletonComponent.reminderManagerProvider.get();
            fragment.permissionsManager = new PermissionsManager(singletonComponent.applicationContext, (byte) 0);
        }
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read only when the wrapper is built, so getContext sees it as false
            // before the first attach.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and disableGetContextFix is false.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Runs before ensureContextWrapper, so a first attach, with no wrapper yet, always passes.
        // A later attach must resolve to the activity the existing wrapper was built on, because
        // that wrapper is never rebuilt.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both overloads call inject, so the injected flag turns any repeat call into a no-op.
        inject();
    }
}
