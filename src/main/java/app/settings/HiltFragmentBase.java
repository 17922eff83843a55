package app.settings;

import app.work.WorkDataConverter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e1_2;

import app.di.ComponentHolder;
import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.wellenex.notemev3n.ui.settings.ReminderPresetFragment;

import r7.f_2;
import r7.h_2;
import t7.b_2;
import x1.r_2;

/**
 * Base fragment that builds its component on first use and injects once when attached.
 */
public abstract class HiltFragmentBase extends r_2 implements b_2
{
	public volatile f_2 generatedComponentManager;
	public boolean contextInjected;
	public final Object componentLock;
	public boolean injectionDone;
	public h_2 viewComponentManager;

	public HiltFragmentBase()
	{
		contextInjected = false;
		componentLock = new Object();
		injectionDone = false;
	}

	@Override
	public final LayoutInflater E(Bundle savedInstanceState)
	{
		LayoutInflater inflater = super.E(savedInstanceState);
		// Every inflater handed out is cloned onto a context built from the original inflater and
		// this fragment.
		return inflater.cloneInContext((new h_2(inflater, this)));
	}

	public final void ensureViewComponentManager()
	{
		// This is built once, on first need. Later calls reuse it, so attach and getContext share
		// one wrapper.
		if(viewComponentManager == null)
			{
				Context context = super.k();
				viewComponentManager = (new h_2(context, this));
				contextInjected = x3_2.A(super.k());
			}

	}

	public final void injectOnce()
	{
		// The flag is set before the lookup, so repeated attach callbacks inject only once.
		if(!injectionDone)
		{
			injectionDone = true;
			HiltFragmentModuleSettings injector = (HiltFragmentModuleSettings) b();
			((ReminderPresetFragment) this).appSettings = (AppSettings) ((ComponentHolder) injector).singletonComponent.appSettingsProvider.get();
		}
	}

	@Override
	public final Object b()
	{
		// Double-checked locking: the volatile field lets the unlocked read see a fully built
		// manager, and the lock stops two threads from each building one.
		if(generatedComponentManager == null)
		{
			synchronized(componentLock)
			{
				if(generatedComponentManager == null)
				{
					generatedComponentManager = new f_2(this);
				}
			}
		}

		f_2 manager = generatedComponentManager;

		assert manager != null;

		return manager.b();
	}

	@Override
	public final e1_2 d()
	{
		return d5_2.l(this, super.d());
	}

	@Override
	public final Context k()
	{
		// Returns null only while there is no base context and contextInjected is false. Otherwise
		// it always returns the wrapper.
		if(super.k() == null && !contextInjected)
		{
			return null;
		}
		else
		{
			ensureViewComponentManager();
			return viewComponentManager;
		}
	}

	@Override
	public final void x(Activity activity)
	{
		T = true;
		h_2 wrapper = viewComponentManager;
		boolean sameActivity;

		if(wrapper != null)
		{
			// On first attach there is no wrapper yet, so the check passes. Re-attaching to a
			// different activity fails it.
			sameActivity = f_2.c(wrapper) == activity;
		}
		else
		{
			sameActivity = true;
		}

		WorkDataConverter.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureViewComponentManager();
		injectOnce();
	}

	@Override
	public final void y(Context context)
	{
		super.y(context);
		ensureViewComponentManager();
		injectOnce();
	}
}
