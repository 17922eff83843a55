package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.internal.measurement.x3_2;

import app.di.FragmentComponentImpl;
import app.di.ReminderManager;
import app.di.SingletonComponentImpl;
import app.navigation.PermissionsManager;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import app.work.WorkDataConverter;

/**
 * Hilt base for NoteEditBaseFragment. Unlike the sibling bases, its methods are not final, so
 * subclasses may override them.
 */
public abstract class HiltFragmentBase extends NoteMeBaseFragment {
    public r7.h_2 fragmentContextWrapper;
    public boolean contextRetained = false;
    public boolean injected4 = false;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new r7.h_2(onGetLayoutInflater, this));
    }

    @Override
    public void inject() {
        // The flag limits injection to the first of the onAttach calls.
        if (!this.injected4) {
            this.injected4 = true;
            NoteEditBaseFragmentInjector injector = (NoteEditBaseFragmentInjector) generatedComponent();
            // Valid only when this is a NoteEditBaseFragment. Any other subclass fails the cast.
            NoteEditBaseFragment fragment = (NoteEditBaseFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            SingletonComponentImpl singletonComponent = component.singletonComponent;
            fragment.appSettings = (AppSettings) singletonComponent.appSettingsProvider.get();
            fragment.reminderManager = (ReminderManager) singletonComponent.reminderManagerProvider.get();
            // A new PermissionsManager is built on each injection, not shared through a provider.
            fragment.permissionsManager = new PermissionsManager(singletonComponent.applicationContextModule.a, (byte) 0);
        }
    }

    public final void ensureContextWrapper() {
        if (this.fragmentContextWrapper == null) {
            Context context = super.getContext();
            this.fragmentContextWrapper = new r7.h_2(context, this);
            this.contextRetained = x3_2.A(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and contextRetained is false.
        if (super.getContext() == null && !this.contextRetained) {
            return null;
        }
        ensureContextWrapper();
        return this.fragmentContextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        r7.h_2 fragmentContextWrapper = this.fragmentContextWrapper;
        // A first attach passes because the wrapper is null. Any later attach must be to the same
        // activity.
        WorkDataConverter.checkState(fragmentContextWrapper == null || r7.f_2.c(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }
}
