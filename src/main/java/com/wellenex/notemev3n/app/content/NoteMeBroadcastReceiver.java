package com.wellenex.notemev3n.app.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.di2.Pair;
import app.runtime.Intrinsics;
import app.spec.WorkSpec;
import app.telemetry.Telemetry;
import app.text.ArgsHashUtil;
import app.work.Data;
import app.work.DataBuilder;
import app.work.ImportContext;
import app.work.OutOfQuotaPolicy;
import app.work.WorkDataConverter;
import app.work.WorkRequest;
import app.workcheck.WorkManagerProvider;

import java.util.LinkedHashMap;

/**
 * Turns boot and reminder-notification broadcasts into expedited background work. Other actions
 * and a null action are only logged.
 */
public final class NoteMeBroadcastReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    Log.d("NoteMeBroadcastReceiver", "onReceive intent=" + intent + " ");
    Telemetry.trace(
        "NoteMeBroadcastReceiver", "onReceive", "NoteMeBroadcastReceiver_onReceive", intent);
    String action = intent.getAction();
    if (action != null) {
      switch (action) {
        case Intent.ACTION_BOOT_COMPLETED:
          handleBootCompleted(context);
          break;
        case "com.wellenex.notemev3n.service.reminder.action.REMINDER_DONE":
        case "com.wellenex.notemev3n.service.reminder.action.REMINDER_EXPIRED":
        case "com.wellenex.notemev3n.service.reminder.action.REMINDER_SNOOZED":
          handleReminderActions(context, intent);
          break;
      }
    }
    Log.d("NoteMeBroadcastReceiver", "onReceive: done");
  }

  private void handleReminderActions(Context context, Intent intent) {
    ImportContext requestBuilder = new ImportContext(ReminderExpiredWorker.class);
    String reminderId = intent.getStringExtra("remind_id");
    String noteId = intent.getStringExtra("note_id");
    // -1 stands for an absent notif_id extra. The string extras are null when absent and are
    // passed on unchanged.
    int notifId = intent.getIntExtra("notif_id", -1);
    Log.d(
        "ReminderExpiredWorker",
        ArgsHashUtil.concatPairs(
                "reminderId=", reminderId, " noteId=", noteId, " notifId=")
            .append(notifId)
            .toString());

    // Pair.first holds the input key and Pair.second its value.
    Pair[] inputPairs = {
        new Pair("action", intent.getAction()),
        new Pair("remind_id", reminderId),
        new Pair("note_id", noteId),
        new Pair("notif_id", Integer.valueOf(notifId))
    };
    DataBuilder dataBuilder = new DataBuilder();
    for (Pair pair : inputPairs) {
      // put takes the value first and the key second, the reverse of the Pair order.
      dataBuilder.put(pair.second, (String) pair.first);
    }
    Data inputData = new Data((LinkedHashMap) dataBuilder.values);
    // Validation happens before the data is attached to the work spec.
    WorkDataConverter.validateData(inputData);
    WorkSpec workSpec = (WorkSpec) requestBuilder.workSpec;
    workSpec.input = inputData;
    // Expedited so the action runs promptly. If the expedited quota is used up, the request runs
    // as ordinary work instead of failing.
    workSpec.expedited = true;
    workSpec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;

    WorkRequest reminderActionRequest = requestBuilder.build();
    Log.d("NoteMeBroadcastReceiver", "handleReminderActions: reminderActionRequest=" + reminderActionRequest);

    WorkDataConverter workManager = WorkManagerProvider.getInstance(context);
    Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");
    workManager.enqueue(reminderActionRequest);
  }

  private void handleBootCompleted(Context context) {
    // The boot request carries no input data, unlike the reminder-action request.
    ImportContext requestBuilder = new ImportContext(CreateAllReminderWorker.class);
    WorkSpec workSpec = (WorkSpec) requestBuilder.workSpec;
    workSpec.expedited = true;
    workSpec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
    WorkRequest createAllReminderRequest = requestBuilder.build();
    Log.d(
        "NoteMeBroadcastReceiver",
        "handleBootCompleted: createAllReminderRequest=" + createAllReminderRequest);
    // Any failure to get the work manager or to enqueue is logged and swallowed, so the boot
    // broadcast still completes normally.
    try {
      WorkDataConverter workManager = WorkManagerProvider.getInstance(context);
      Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");
      DataBuilder operation = workManager.enqueue(createAllReminderRequest);
      Object result = operation.values;
      Log.d(
          "NoteMeBroadcastReceiver",
          "handleBootCompleted: operation=" + operation + " operation.result=" + result);
    } catch (Exception e) {
      Log.e(
          "NoteMeBroadcastReceiver",
          "handleBootCompleted: Ignored Exception=" + e.getMessage(),
          e);
    }
  }
}
