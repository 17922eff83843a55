/*
 * Shows a time picker opened at the hour, minute and 24-hour setting from the navigation
 * arguments. When the user sets a time, it stores a TimeSelection in the previous back-stack
 * entry's SavedStateHandle, under the key from the arguments, for the calling screen to read.
 * Unlike the date picker, hour and minute pass through unchanged. The rest hooks the fragment into
 * Hilt: a context wrapper built once, a component manager created on first use, and a one-time
 * injection step shared by both onAttach overloads.
 */
package com.wellenex.notemev3n.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TimePicker;

import android.content.ContextWrapper;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.args.TimePickerDialogFragmentArgs;
import app.dialog.args.DialogArgsReceiver;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.internal.Reflection;

public final class TimePickerDialogFragment extends DialogFragment
    implements TimePickerDialog.OnTimeSetListener, GeneratedComponentManager {
  public ContextWrapper componentContext;
  public volatile FragmentComponentManager componentManager;
  public boolean disableGetContextFix = false;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public final NavArgsLazy args = new NavArgsLazy(
      Reflection.getOrCreateKotlinClass(TimePickerDialogFragmentArgs.class), () -> requireArguments());

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // Hour (0 to 23) and minute go to the picker as stored, with no offset.
    TimePickerDialog timePicker = new TimePickerDialog(requireContext(), this,
        getArgs().initialTimeSelection.hourOfDay, getArgs().initialTimeSelection.minute,
        getArgs().initialTimeSelection.is24Hour);
    return timePicker;
  }

  public final TimePickerDialogFragmentArgs getArgs() {
    return (TimePickerDialogFragmentArgs) args.getValue();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Cloned so that views inflated for this fragment get the component context wrapper.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before generatedComponent is asked for the component.
    initializeComponentContext();
    // Both onAttach overloads can run for one attach. The shared flag limits the component cast to
    // the first of them.
    if (!injected) {
      injected = true;
      ((DialogArgsReceiver) generatedComponent()).getClass();
    }
  }

  @Override
  public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    Log.d("DatePickerDialogFragment", "selected time=" + hourOfDay + ":" + minute
        + " args.timeSelectionObserverKey=" + getArgs().timeSelectionObserverKey);
    NavBackStackEntry previousBackstackEntry = NavHostFragment.findNavController(this).getPreviousBackStackEntry();
    // With no previous entry or handle, the chosen time is dropped without notice.
    if (previousBackstackEntry != null) {
      SavedStateHandle previousSavedStateHandle = previousBackstackEntry.getSavedStateHandle();
      if (previousSavedStateHandle != null) {
        String key = getArgs().timeSelectionObserverKey;
        // The picker reports only hour and minute, so is24Hour is copied from the initial
        // arguments.
        previousSavedStateHandle.set(
            key, new TimeSelection(hourOfDay, minute, getArgs().initialTimeSelection.is24Hour));
      }
    }
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // super.getContext is used so this does not recurse into this class's getContext override.
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // second check stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // Once the host context is gone, this returns null unless the fix is disabled. In that case
    // the cached wrapper is returned even after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Throws IllegalStateException if an earlier wrapper belongs to a different activity than this
    // attach.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((DialogArgsReceiver) generatedComponent()).getClass();
    }
  }
}
