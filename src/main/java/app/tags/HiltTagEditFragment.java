package app.tags;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.ComponentHolder;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import app.work.WorkDataConverter;

import com.google.android.gms.internal.measurement.x3_2;
import com.wellenex.notemev3n.ui.tags.TagEditFragment;

import contexts.FragmentContextUnwrapper;
import contexts.FragmentContextWrapper;

/**
 * Base for TagEditFragment. It hands out a context wrapper tied to this fragment and fills
 * appSettings from the singleton component once it is attached.
 */
public abstract class HiltTagEditFragment extends NoteMeBaseFragment {
    public FragmentContextWrapper componentContext;
    public boolean contextCreated = false;
    public boolean injected11 = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a wrapper tied to this fragment rather than the
        // bare host context.
        return baseInflater.cloneInContext(new FragmentContextWrapper(baseInflater, this));
    }

    // Injects the dependencies only once, from the generated component.
    @Override
    public final void inject() {
        if (!this.injected11) {
            this.injected11 = true;
            // The flag is already set, so repeated onAttach calls never inject twice.
            ReminderAdapter generatedComponent = (ReminderAdapter) generatedComponent();
            // This cast means TagEditFragment must be the only subclass; any other throws
            // ClassCastException here.
            NoteMeBaseFragment tagEditFragment = (TagEditFragment) this;
            ComponentHolder componentHolder = (ComponentHolder) generatedComponent;
            // getClass() throws if the cast component is null, so a null component fails before
            // the field read.
            componentHolder.getClass();
            tagEditFragment.appSettings = (AppSettings) componentHolder.singletonComponent.appSettingsProvider.get();
        }
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            // contextCreated keeps the result of x3_2.A for the base context. getContext uses it
            // once the base context has gone.
            this.contextCreated = x3_2.A(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach without contextCreated, callers get null rather than a
        // wrapper around nothing.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.componentContext;
        // A second attach to a different activity fails here, because the wrapper still points at
        // the first one.
        WorkDataConverter.checkState(contextWrapper == null || FragmentContextUnwrapper.unwrap(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
