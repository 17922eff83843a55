package app.notes.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.internal.measurement.x3_2;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import app.di.ComponentHolder;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import r7.FragmentContextWrapper;

/**
 * inject casts this to NoteListFragment, so any other subclass fails with ClassCastException at
 * attach.
 */
public abstract class HiltFragmentBase2 extends NoteMeBaseFragment {
    public FragmentContextWrapper componentManager;
    public boolean disableGetContextFix = false;
    public boolean injected7 = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the wrapped context, not the bare activity context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        // Both onAttach overloads call inject. The flag makes appSettings get assigned once per
        // instance.
        if (!injected7) {
            injected7 = true;
            NoteListFragmentInjector injector = (NoteListFragmentInjector) generatedComponent();
            NoteMeBaseFragment fragment = (NoteListFragment) this;
            ComponentHolder component = (ComponentHolder) injector;
            component.getClass();
            fragment.appSettings = (AppSettings) component.singletonComponent.appSettingsProvider.get();
        }
    }

    public final void ensureComponentManager() {
        // The wrapper is built once and reused by later attaches and getContext calls.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new FragmentContextWrapper(context, this);
            this.disableGetContextFix = x3_2.A(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null, unless disableGetContextFix was set. In that case the
        // wrapper is built and returned anyway.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.componentManager;
        a3.n0_2.c(contextWrapper == null || r7.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
