package com.wellenex.notemev3n.ui.dialog;

import android.app.Dialog;
import android.util.Log;

import app.args.ArgsFactory;
import app.compat.AlertDialogParams;
import app.dialog.args.ConfirmationClickListener;
import app.dialog.args.ConfirmationDialogArgs;
import app.notes.model.BaseDialogFragment;
import app.runtime.Reflection;
import app.text.ArgsHashUtil;
import app.work.AlertDialogBuilder;
import app.work.ImportContext;

public final class ConfirmationDialog extends BaseDialogFragment {
  /**
   * Both keys are prefixed with the canonical class name so they stay distinct from other dialogs'
   * result keys.
   */
  public static final String POSITIVE_VALUE_KEY =
      ArgsHashUtil.concat(ConfirmationDialog.class.getCanonicalName(), ".VALUE.POSITIVE");

  public static final String NEGATIVE_VALUE_KEY =
      ArgsHashUtil.concat(ConfirmationDialog.class.getCanonicalName(), ".VALUE.NEGATIVE");

  public final ImportContext args = new ImportContext(
      18, Reflection.getOrCreateKotlinClass(ConfirmationDialogArgs.class), new ArgsFactory(2, this));

  @Override
  public final Dialog onCreateDialog() {
    Log.d("ConfirmationDialog", "onCreateDialog: Called");
    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext());
    String title = getArgs().title;
    AlertDialogParams params = (AlertDialogParams) dialogBuilder.params;
    params.title = title;
    params.message = getArgs().message;
    // An empty action text leaves that button out. With both texts empty, the dialog shows no
    // buttons at all.
    if (getArgs().positiveActionText.length() > 0) {
      String positiveActionText = getArgs().positiveActionText;
      // The second argument differs between the two buttons, so one listener class can serve both.
      ConfirmationClickListener positiveListener = new ConfirmationClickListener(this, 0);
      params.positiveButtonText = positiveActionText;
      params.positiveButtonListener = positiveListener;
    }
    if (getArgs().negativeActionText.length() > 0) {
      String negativeActionText = getArgs().negativeActionText;
      ConfirmationClickListener negativeListener = new ConfirmationClickListener(this, 1);
      params.negativeButtonText = negativeActionText;
      params.negativeButtonListener = negativeListener;
    }
    return dialogBuilder.build();
  }

  public final ConfirmationDialogArgs getArgs() {
    return (ConfirmationDialogArgs) args.getValue();
  }
}
