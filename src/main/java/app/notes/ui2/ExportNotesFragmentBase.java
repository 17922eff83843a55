/*
 * Base fragment that wraps its context in a Hilt component context and injects AppSettings into
 * the concrete ExportNotesFragment on attach. Both onAttach overloads first build the wrapper and
 * then call inject, which runs at most once because of the injected flag. getContext and
 * onGetLayoutInflater hand out the wrapped context, so views inflated by this fragment see the
 * component context.
 */
package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;

import app.di.ComponentHolder;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ExportNotesFragmentBase extends NoteMeBaseFragment {
    public boolean disableGetContextFix = false;
    public boolean injected = false;
    public ContextWrapper componentContext;

    // androidx.fragment.app.Fragment
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            Object injector = generatedComponent();
            // inject only works when the runtime class is ExportNotesFragment; any other subclass
            // fails this cast with ClassCastException.
            NoteMeBaseFragment fragment = (ExportNotesFragment) this;
            ComponentHolder component = (ComponentHolder) injector;
            fragment.appSettings = (AppSettings) component.singleton.appSettingsProvider.get();
        }
    }

    public final void initComponentContext() {
        // The wrapper and the flag are built on the first call only, so later calls keep the first
        // context.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // androidx.fragment.app.Fragment
    @Override 
    public final Context getContext() {
        // Before attach, while the flag is still false, this returns null instead of building a
        // wrapper around a null base context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    // androidx.fragment.app.Fragment
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // A second attach is allowed only when it comes from the same activity as the existing
        // wrapper.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }
}
