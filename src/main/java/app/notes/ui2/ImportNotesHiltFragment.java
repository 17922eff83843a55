package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.internal.measurement.x3_2;
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;

import app.di.FragmentComponentImpl;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import app.work.WorkDataConverter;

/**
 * Hilt base for ImportNotesFragment. On attach it builds the context wrapper once and injects
 * appSettings once.
 */
public abstract class ImportNotesHiltFragment extends NoteMeBaseFragment {
    public r7.h_2 fragmentContextWrapper;
    public boolean contextRetained = false;
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new r7.h_2(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        // Both onAttach overloads call inject(), so this flag keeps injection to the first call.
        if (!this.injected) {
            this.injected = true;
            ImportNotesFragmentInjector injector = (ImportNotesFragmentInjector) generatedComponent();
            // Valid only when this is an ImportNotesFragment. Any other subclass fails the cast.
            NoteMeBaseFragment fragment = (ImportNotesFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            fragment.appSettings = (AppSettings) component.singletonComponent.appSettingsProvider.get();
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
    public final Context getContext() {
        // Returns null only when there is no host context and contextRetained is false. Otherwise
        // the same wrapper is returned.
        if (super.getContext() == null && !this.contextRetained) {
            return null;
        }
        ensureContextWrapper();
        return this.fragmentContextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        r7.h_2 fragmentContextWrapper = this.fragmentContextWrapper;
        // The check runs before ensureContextWrapper, so it compares the wrapper from an earlier
        // attach. A first attach passes because the wrapper is still null.
        WorkDataConverter.checkState(fragmentContextWrapper == null || r7.f_2.c(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }
}
