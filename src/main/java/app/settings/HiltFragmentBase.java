/*
 * Base for a preference fragment that takes part in Hilt injection. A FragmentComponentManager is
 * built lazily with double-checked locking, and the fragment's context and layout inflater are
 * wrapped around it. On attach, the AppSettings singleton is injected once into a
 * ReminderPresetFragment. The injected flag and the context wrapper, built only once, let repeated
 * attach calls run without injecting twice.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.di.ComponentHolder;
import com.wellenex.notemev3n.ui.settings.ReminderPresetFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManager<Object>
{
	/**
	 * Volatile so that the unlocked first read in generatedComponent sees a fully built manager
	 * published by another thread.
	 */
	public volatile FragmentComponentManager componentManager;
	public boolean disableGetContextFix;
	public final Object componentManagerLock;
	public boolean injected;
	public ContextWrapper componentContext;

	public HiltFragmentBase()
	{
		disableGetContextFix = false;
		componentManagerLock = new Object();
		injected = false;
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
	{
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated through this inflater get a context that carries the fragment's
		// component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public final void ensureViewComponentManager()
	{
		// Created once; later calls reuse the wrapper around the first base context and the flag
		// read with it.
		if(componentContext == null)
			{
				Context context = super.getContext();
				componentContext = FragmentComponentManager.createContextWrapper(context, this);
				disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
			}

	}

	public final void injectOnce()
	{
		if(!injected)
		{
			// The flag is set before the work, so a second onAttach overload cannot inject again.
			// The cast means only a ReminderPresetFragment completes this step.
			injected = true;
			HiltFragmentModuleSettings injector = (HiltFragmentModuleSettings) generatedComponent();
			((ReminderPresetFragment) this).appSettings = (AppSettings) ((ComponentHolder) injector).singleton.appSettingsProvider.get();
		}
	}

	@Override
	public final Object generatedComponent()
	{
		if(componentManager == null)
		{
			// The inner null test stops two threads that both passed the outer test from creating
			// two managers.
			synchronized(componentManagerLock)
			{
				if(componentManager == null)
				{
					componentManager = new FragmentComponentManager(this);
				}
			}
		}

		FragmentComponentManager manager = componentManager;

		assert manager != null;

		return manager.generatedComponent();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext()
	{
		// Returns null only while there is no base context and disableGetContextFix is false. Otherwise
		// it always returns the wrapper.
		if(super.getContext() == null && !disableGetContextFix)
		{
			return null;
		}
		else
		{
			ensureViewComponentManager();
			return componentContext;
		}
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		ContextWrapper wrapper = componentContext;
		boolean sameActivity;

		if(wrapper != null)
		{
			// The first attach has no wrapper yet and passes. A later attach must find the same
			// activity behind the wrapper, or checkState throws.
			sameActivity = FragmentComponentManager.findActivity(wrapper) == activity;
		}
		else
		{
			sameActivity = true;
		}

		Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureViewComponentManager();
		injectOnce();
	}

	@Override
	public final void onAttach(Context context)
	{
		// Both overloads inject, and the injected flag keeps this to one injection when both run
		// for the same attach.
		super.onAttach(context);
		ensureViewComponentManager();
		injectOnce();
	}
}
