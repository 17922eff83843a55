/*
 * Wires a fragment into Hilt by hand. It wraps the fragment's context and layout inflater in a
 * component context wrapper and injects fields when the fragment attaches. Both onAttach overloads
 * create the wrapper if it is missing and then call inject. A flag makes inject assign fields only
 * once per instance. getContext hands out the wrapper in place of the plain host context.
 */
package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import app.di.ComponentHolder;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase2 extends NoteMeBaseFragment {
    /**
     * Built from the first host context and then reused. The wrapper is never rebuilt for a later
     * attach.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    /**
     * Layout inflation uses the component wrapper, so views inflated by this fragment see the same
     * context as getContext.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Casts this to NoteListFragment and copies appSettings from the singleton component's
     * provider. injected is set first, so later calls from either onAttach path do nothing.
     */
    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            NotesUiListener injector = (NotesUiListener) generatedComponent();
            NoteMeBaseFragment fragment = (NoteListFragment) this;
            ComponentHolder component = (ComponentHolder) injector;
            component.getClass();
            fragment.appSettings = (AppSettings) component.singleton.appSettingsProvider.get();
        }
    }

    public final void ensureComponentManager() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null while there is no host context, unless the get-context fix is disabled.
     * Otherwise it builds the wrapper on demand and returns it.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    /**
     * A wrapper left from an earlier attach must belong to this same activity, or checkState
     * throws, because the wrapper is kept and not rebuilt.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }
}
