/*
 * Shows a date picker opened at the date given in the navigation arguments. When the user picks a
 * date, it stores a DateSelection in the previous back-stack entry's SavedStateHandle, under the
 * key from the arguments, for the calling screen to observe. DatePickerDialog counts months from 0
 * and DateSelection from 1, so the month is lowered by one going in and raised by one coming out.
 * The rest hooks the fragment into Hilt: a context wrapper built once, a component manager created
 * on first use, and a one-time injection step shared by both onAttach overloads.
 */
package com.wellenex.notemev3n.ui.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import android.content.ContextWrapper;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.args.DatePickerDialogFragmentArgs;
import app.dialog.args.DialogArgsProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class DatePickerDialogFragment extends DialogFragment
    implements DatePickerDialog.OnDateSetListener, GeneratedComponentManager {
  public ContextWrapper componentContext;
  /**
   * volatile so the double-checked locking in generatedComponent never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;
  public boolean disableGetContextFix = false;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public final NavArgsLazy args = new NavArgsLazy(
      Reflection.getOrCreateKotlinClass(DatePickerDialogFragmentArgs.class), () -> requireArguments());

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    DateSelection startDate = ((DatePickerDialogFragmentArgs) args.getValue()).initialDateSelection;
    // Month converts from 1-based to the picker's 0-based form: a selection with month 3 opens the
    // picker on month 2.
    return new DatePickerDialog(requireContext(), this, startDate.year, startDate.month - 1, startDate.dayOfMonth);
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
      ((DialogArgsProvider) generatedComponent()).getClass();
    }
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    Intrinsics.checkNotNullParameter(view, "view");
    Log.d("DatePickerDialogFragment",
        "selected date=" + year + "-" + month + "-" + dayOfMonth + " args.dateSelectionObserverKey="
        + ((DatePickerDialogFragmentArgs) args.getValue()).dateSelectionObserverKey);
    // With no previous entry or handle, the picked date is dropped without notice.
    NavBackStackEntry previousBackstackEntry = NavHostFragment.findNavController(this).getPreviousBackStackEntry();
    if (previousBackstackEntry != null) {
      SavedStateHandle previousSavedStateHandle = previousBackstackEntry.getSavedStateHandle();
      if (previousSavedStateHandle != null) {
        String key = ((DatePickerDialogFragmentArgs) args.getValue()).dateSelectionObserverKey;
        // month + 1 returns to 1-based form: picker month 0 is stored as 1.
        previousSavedStateHandle.set(key, new DateSelection(year, month + 1, dayOfMonth));
      }
    }
  }

  public final void initializeComponentContext() {
    // Built on first call only. Later calls keep the first wrapper.
    if (componentContext == null) {
      // super.getContext is used so this does not recurse into the override below.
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
      ((DialogArgsProvider) generatedComponent()).getClass();
    }
  }
}
