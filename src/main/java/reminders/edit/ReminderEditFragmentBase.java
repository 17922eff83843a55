/*
 * Fragment base that wires Hilt into the reminder editor. Both onAttach overloads build a
 * component context wrapper once and then run injection once. getContext and onGetLayoutInflater
 * hand out that wrapper in place of the host's context, and inject copies the app settings from
 * the singleton component into the concrete fragment.
 */
package reminders.edit;

import app.di.ComponentHolder;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;

public abstract class ReminderEditFragmentBase extends NoteMeBaseFragment {
    /**
     * Read from the host context at the same moment the wrapper is built; it changes what
     * getContext returns after detachment.
     */
    public boolean disableGetContextFix = false;

    /**
     * Guards inject so that repeated attach callbacks do not assign the settings a second time.
     */
    public boolean injected = false;
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper gives views inflated for this fragment the
        // component context instead of the bare host context.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ReminderEditListener injector =
                    (ReminderEditListener) this.generatedComponent();

            // The app settings come from the singleton component's provider.
            ((ReminderEditFragment) this).appSettings =
                    (AppSettings) ((ComponentHolder) injector).singleton.appSettingsProvider.get();
        }
    }

    /**
     * Created lazily by ensureComponentContext and reused from then on; it is never reset, even
     * after detachment.
     */
    public ContextWrapper componentContext;

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached this returns null, unless the flag is set; in that case it returns the
        // wrapper kept from the last attachment.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // This runs before ensureComponentContext, so a wrapper left from an earlier attach must
        // map through findActivity to this same activity, or checkState fails.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same order as the Activity overload: the wrapper must exist before inject, which reads
        // generatedComponent; only the retained-fragment check is absent.
        ensureComponentContext();
        inject();
    }
}
