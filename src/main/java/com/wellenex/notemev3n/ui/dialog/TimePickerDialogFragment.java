package com.wellenex.notemev3n.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TimePicker;

import androidx.lifecycle.e1_2;
import androidx.lifecycle.r0_2;

import app.args.ArgsFactory;
import app.component.FragmentContextUnwrapper;
import app.component.FragmentContextWrapper;
import app.dialog.args.TimePickerDialogFragmentArgs;
import app.dialog.args.TimePickerInjector;
import app.generated.GeneratedComponent;
import app.navigation.BackStackEntry;
import app.notes.model.BaseDialogFragment;
import app.runtime.Reflection;
import app.work.ImportContext;
import app.work.WorkDataConverter;

import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.x3_2;

/**
 * Time picker seeded from its arguments. The chosen time is stored in the previous back-stack
 * entry's saved state under the key given in the arguments.
 */
public final class TimePickerDialogFragment extends BaseDialogFragment
    implements TimePickerDialog.OnTimeSetListener, GeneratedComponent {
  public FragmentContextWrapper componentContext;
  public volatile FragmentContextUnwrapper componentManager;
  public boolean disableGetContextFix = false;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public final ImportContext args = new ImportContext(
      18, Reflection.getOrCreateKotlinClass(TimePickerDialogFragmentArgs.class), new ArgsFactory(4, this));

  @Override
  public final Dialog onCreateDialog() {
    // Hour and minute pass to the picker unchanged, and is24Hour sets its display mode.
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
    // Views inflated by this fragment get the component-aware context wrapper.
    return result.cloneInContext(new FragmentContextWrapper(result, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The injected flag keeps injection to one run, because both onAttach overloads reach this
    // point.
    if (!injected) {
      injected = true;
      ((TimePickerInjector) generatedComponent()).getClass();
    }
  }

  @Override
  public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    Log.d("DatePickerDialogFragment", "selected time=" + hourOfDay + ":" + minute
        + " args.timeSelectionObserverKey=" + getArgs().timeSelectionObserverKey);
    BackStackEntry previousBackstackEntry = d5_2.h(requireActivity()).getPreviousBackStackEntry();
    // With no previous entry or no saved-state handle, the picked time is dropped without notice.
    if (previousBackstackEntry != null) {
      r0_2 previousSavedStateHandle = previousBackstackEntry.getSavedStateHandle();
      if (previousSavedStateHandle != null) {
        String key = getArgs().timeSelectionObserverKey;
        // is24Hour is copied from the initial selection because the picker callback does not
        // report it.
        previousSavedStateHandle.e(
            new TimeSelection(hourOfDay, minute, getArgs().initialTimeSelection.is24Hour), key);
      }
    }
  }

  public final void initializeComponentContext() {
    // The wrapper is built once and kept. If super.getContext() is still null at that point, it
    // wraps null.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new FragmentContextWrapper(context, this);
      disableGetContextFix = x3_2.A(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // componentManager is volatile, so the unlocked check above sees either null or a fully
      // built manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentContextUnwrapper(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final e1_2 getDefaultViewModelProviderFactory() {
    return d5_2.l(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // Before attach this returns null unless disableGetContextFix is set, in which case the
    // wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    called = true;
    FragmentContextWrapper contextWrapper = componentContext;
    // Throws if the fragment is attached again to a different activity than the one its wrapper
    // already holds.
    WorkDataConverter.checkState(
        contextWrapper == null || FragmentContextUnwrapper.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((TimePickerInjector) generatedComponent()).getClass();
    }
  }
}
