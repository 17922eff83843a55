package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.internal.measurement.x3_2;
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment;

import app.di.FragmentComponentImpl;
import app.di.ReminderManager;
import app.di.SingletonComponentImpl;
import app.navigation.PermissionsManager;
import app.settings.AppSettings;
import app.work.WorkDataConverter;

/**
 * Hilt base for NoteDetailFragment, with its own context wrapper, retention flag and injection
 * flag.
 */
public abstract class NoteDetailHiltFragment extends NoteEditBaseFragment {
    public r7.h_2 fragmentContextWrapper2;
    public boolean contextRetained2 = false;
    public boolean injected5 = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new r7.h_2(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        // Both onAttach overloads reach inject(). The flag makes the first call the only one that
        // assigns fields.
        if (!this.injected5) {
            this.injected5 = true;
            NoteDetailFragmentInjector injector = (NoteDetailFragmentInjector) generatedComponent();
            // Valid only when this is a NoteDetailFragment.
            NoteDetailFragment fragment = (NoteDetailFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            SingletonComponentImpl singletonComponent = component.singletonComponent;
            fragment.appSettings = (AppSettings) singletonComponent.appSettingsProvider.get();
            fragment.reminderManager = (ReminderManager) singletonComponent.reminderManagerProvider.get();
            // Built directly rather than taken from a provider, so each injection gets its own
            // PermissionsManager.
            fragment.permissionsManager = new PermissionsManager(singletonComponent.applicationContextModule.a, (byte) 0);
        }
    }

    public final void ensureContextWrapper2() {
        if (this.fragmentContextWrapper2 == null) {
            Context context = super.getContext();
            this.fragmentContextWrapper2 = new r7.h_2(context, this);
            this.contextRetained2 = x3_2.A(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when no host context exists and contextRetained2 is false.
        if (super.getContext() == null && !this.contextRetained2) {
            return null;
        }
        ensureContextWrapper2();
        return this.fragmentContextWrapper2;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        r7.h_2 fragmentContextWrapper = this.fragmentContextWrapper2;
        // Compares against the wrapper from an earlier attach. The first attach passes because the
        // wrapper is still null.
        WorkDataConverter.checkState(fragmentContextWrapper == null || r7.f_2.c(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper2();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper2();
        inject();
    }
}
