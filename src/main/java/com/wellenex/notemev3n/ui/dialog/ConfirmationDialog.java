/*
 * Builds an alert dialog from navigation arguments: title and message always, plus a positive and
 * a negative button only when their labels are non-empty. Clicks go to a ConfirmationClickListener
 * that gets this fragment and an index, 0 for the positive button and 1 for the negative. The two
 * key constants are built from this class's canonical name plus a suffix.
 */
package com.wellenex.notemev3n.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavArgsLazy;

import app.dialog.args.ConfirmationClickListener;
import app.dialog.args.ConfirmationDialogArgs;

import kotlin.jvm.internal.Reflection;

public final class ConfirmationDialog extends DialogFragment {
  public static final String POSITIVE_VALUE_KEY =
      ConfirmationDialog.class.getCanonicalName() + ".VALUE.POSITIVE";

  public static final String NEGATIVE_VALUE_KEY =
      ConfirmationDialog.class.getCanonicalName() + ".VALUE.NEGATIVE";

  /**
   * The arguments are parsed from the fragment's argument bundle on the first getValue.
   * requireArguments throws if no bundle was set.
   */
  public final NavArgsLazy args = new NavArgsLazy(
      Reflection.getOrCreateKotlinClass(ConfirmationDialogArgs.class), () -> requireArguments());

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Log.d("ConfirmationDialog", "onCreateDialog: Called");
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
    String title = getArgs().title;
    dialogBuilder.setTitle(title);
    dialogBuilder.setMessage(getArgs().message);
    // An empty label leaves that button out. With both labels empty the dialog has no buttons.
    if (getArgs().positiveActionText.length() > 0) {
      String positiveActionText = getArgs().positiveActionText;
      ConfirmationClickListener positiveListener = new ConfirmationClickListener(this, 0);
      dialogBuilder.setPositiveButton(positiveActionText, positiveListener);
    }
    if (getArgs().negativeActionText.length() > 0) {
      String negativeActionText = getArgs().negativeActionText;
      ConfirmationClickListener negativeListener = new ConfirmationClickListener(this, 1);
      dialogBuilder.setNegativeButton(negativeActionText, negativeListener);
    }
    return dialogBuilder.create();
  }

  public final ConfirmationDialogArgs getArgs() {
    return (ConfirmationDialogArgs) args.getValue();
  }
}
