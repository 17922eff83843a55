/*
 * Final Hilt base for ImportNotesFragment. Each onAttach builds the fragment-bound context wrapper
 * once and then injects, and the only field injected is appSettings, taken from the singleton
 * component. getContext and the cloned layout inflater both expose the wrapper. componentContext
 * and injected are set on first use and never cleared.
 */
package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;

import app.di.ComponentHolder;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ImportNotesHiltFragment extends NoteMeBaseFragment {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            Object injector = generatedComponent();
            // The cast needs the concrete class to be ImportNotesFragment; appSettings itself is
            // declared on NoteMeBaseFragment.
            NoteMeBaseFragment fragment = (ImportNotesFragment) this;
            ComponentHolder component = (ComponentHolder) injector;
            fragment.appSettings = (AppSettings) component.singleton.appSettingsProvider.get();
        }
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Read once together with the wrapper, so the flag counts as false in getContext until
            // the first attach.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and disableGetContextFix is false. Otherwise
        // the same wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A first attach has no wrapper and passes. A later attach must come from the activity the
        // existing wrapper was built on, since the wrapper is never replaced.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both overloads run the same two steps; the null check and the injected flag make the
        // second run do nothing.
        inject();
    }
}
