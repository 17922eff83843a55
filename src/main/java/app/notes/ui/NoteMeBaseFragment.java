/*
 * Base fragment for the notes screens that ties in Hilt injection and shared navigation. On attach
 * it wraps the host context in a component context and reads AppSettings from the generated
 * component. On view creation it stores the NavController, registers the back-press callback and
 * adds the kind-0 menu handler. The callback is registered again on start and removed on stop, and
 * getNavController and getAppSettings throw until onViewCreated and inject have run.
 */
package app.notes.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.di.ComponentHolder;
import android.content.ContextWrapper;
import app.notes.model.BackPressedCallback;
import app.settings.AppSettings;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.internal.Intrinsics;

public abstract class NoteMeBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built lazily in generatedComponent under componentManagerLock; volatile so the unlocked read
     * sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Read from the host context when the wrapper is first built, and consulted by getContext.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject so the settings are read once even when onAttach runs again.
     */
    public boolean injected = false;

    public AppSettings appSettings;
    public ContextWrapper componentContext;
    public NavController navController;
    /**
     * Created per fragment; added to the activity dispatcher on view creation and on start, and
     * removed on stop.
     */
    public final BackPressedCallback onBackPressedCallback;

    public NoteMeBaseFragment() {
        this.onBackPressedCallback = new BackPressedCallback(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // The generated component is cast through NotesUiCallbacks to ComponentHolder to reach
            // the singleton AppSettings provider.
            ComponentHolder componentHolder = (ComponentHolder) (NotesUiCallbacks) generatedComponent();
            // Throws NullPointerException right away if the component is null.
            componentHolder.getClass();
            this.appSettings = (AppSettings) componentHolder.singleton.appSettingsProvider.get();
        }
    }

    /**
     * Builds the wrapper once and reads disableGetContextFix from the host context at that moment.
     */
    public final void initComponentManager() {
        // Only the first call, while the wrapper is still null, builds it, so later calls keep the
        // first context.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final NavController getNavController() {
        NavController controller = this.navController;
        if (controller != null) {
            return controller;
        }
        // Throws when read before onViewCreated stores the controller; the following throw is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("navController");
        throw null;
    }

    public final AppSettings getAppSettings() {
        AppSettings appSettings = this.appSettings;
        if (appSettings != null) {
            return appSettings;
        }
        // Throws until inject has set the settings during attach.
        Intrinsics.throwUninitializedPropertyAccessException("appSettings");
        throw null;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply the view models it injects.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and disableGetContextFix is false;
        // otherwise it builds the wrapper on demand.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views created through this inflater get a context wrapper tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity, or the state
        // check throws.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same setup as the Activity overload, but without the same-activity check.
        initComponentManager();
        inject();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("NoteMeBaseFragment", "onDestroy: from ".concat(getClass().getSimpleName()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("NoteMeBaseFragment", "onStart: from ".concat(getClass().getSimpleName()));
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        dispatcher.getClass();
        BackPressedCallback callback = this.onBackPressedCallback;
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");
        // Paired with the removal in onStop, so the callback intercepts back presses only while
        // the fragment is started.
        dispatcher.addCallback(callback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.onBackPressedCallback.remove();
        Log.d("NoteMeBaseFragment", "onStop: from ".concat(getClass().getSimpleName()));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Log.d("NoteMeBaseFragment", "Creating base fragment and setting up " + getClass().getSimpleName());
        // Stores the controller of the enclosing nav host; getNavController works only from here
        // on.
        NavController foundNavController = NavHostFragment.findNavController(this);
        Intrinsics.checkNotNullParameter(foundNavController, "<set-?>");
        this.navController = foundNavController;
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        dispatcher.getClass();
        BackPressedCallback callback = this.onBackPressedCallback;
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");
        dispatcher.addCallback(callback);
        // Tied to the view lifecycle owner, so the menu handler is removed when the view is
        // destroyed.
        requireActivity().addMenuProvider(new MenuClickHandler(this, 0), getViewLifecycleOwner());
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once the manager exists, and the locked recheck keeps
        // two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public void onBackOrHomePressed() {
        // Default only logs; the method is not final, so subclasses can replace it to act on back
        // or home.
        Log.d("NoteMeBaseFragment", "onBackOrHomePressed: from ".concat(getClass().getSimpleName()));
    }
}
