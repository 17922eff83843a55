/*
 * Gives the tag selector fragment a Hilt component context and fills its appSettings field when it
 * attaches. Both onAttach overloads first let the base class attach, then create the wrapping
 * context and run inject, and each of those steps does its work only on the first call. getContext
 * and onGetLayoutInflater return that wrapper instead of the raw host context. Because the wrapper
 * is kept once made, onAttach(Activity) checks that a repeat attach comes from the same activity.
 */
package app.tags;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.ComponentHolder;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import com.wellenex.notemev3n.ui.tags.TagSelectorFragment;

public abstract class HiltTagSelectorFragment extends NoteMeBaseFragment {
    /**
     * Set by initializeComponentContext only while null, so it keeps wrapping the context seen on
     * the first attach.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a component wrapper, so views inflated through it see the
        // wrapped context rather than the plain one.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    // Injects the dependencies only once, from the generated component.
    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            TagSelectionListener component = (TagSelectionListener) generatedComponent();
            NoteMeBaseFragment tagSelectorFragment = (TagSelectorFragment) this;
            ComponentHolder componentHolder = (ComponentHolder) component;
            // getClass is called only so that a null component fails at once with a
            // NullPointerException.
            componentHolder.getClass();
            // Only appSettings is injected. The field is declared on NoteMeBaseFragment, which is
            // why the fragment is cast to that type.
            tagSelectorFragment.appSettings = (AppSettings) componentHolder.singleton.appSettingsProvider.get();
        }
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // disableGetContextFix keeps the result of isFragmentGetContextFixDisabled for the base context. getContext uses it
            // once the base context has gone.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach without disableGetContextFix, callers get null rather than a
        // wrapper around nothing.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // because the kept wrapper would still point at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // This overload skips the activity check. It only initializes and injects, and both steps
        // do nothing after their first run.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
