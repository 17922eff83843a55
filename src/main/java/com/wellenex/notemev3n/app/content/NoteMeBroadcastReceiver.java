/*
 * Turns broadcasts into one-off WorkManager jobs. Boot completion enqueues a
 * CreateAllReminderWorker. The done, expired and snoozed reminder actions enqueue a
 * ReminderExpiredWorker, with the action and the reminder's ids as input data. A null action, or
 * any other action, is only logged. Both requests ask for expedited running and fall back to
 * ordinary work when no expedited quota is left.
 */
package com.wellenex.notemev3n.app.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.wellenex.notemev2.util.LogUtil;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class NoteMeBroadcastReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    Log.d("NoteMeBroadcastReceiver", "onReceive intent=" + intent + " ");
    LogUtil.logIntent(
        "NoteMeBroadcastReceiver", "onReceive", "NoteMeBroadcastReceiver_onReceive", intent);
    String action = intent.getAction();
    // A switch on a null String throws NullPointerException, so a broadcast without an action
    // skips it.
    if (action != null) {
      switch (action) {
        case Intent.ACTION_BOOT_COMPLETED:
          handleBootCompleted(context);
          break;
        // All three reminder actions share one request. The worker tells them apart by the
        // "action" key in its input.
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
    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ReminderExpiredWorker.class);
    String reminderId = intent.getStringExtra("remind_id");
    String noteId = intent.getStringExtra("note_id");
    // A missing notif_id becomes -1. Missing string extras come back as null and are passed on as
    // null.
    int notifId = intent.getIntExtra("notif_id", -1);
    Log.d(
        "ReminderExpiredWorker",
        "reminderId=" + reminderId + " noteId=" + noteId + " notifId=" + notifId);

    // The Data keys reuse the intent extra names, so the worker reads the same names the sender
    // used.
    Pair[] inputPairs = {
        new Pair("action", intent.getAction()),
        new Pair("remind_id", reminderId),
        new Pair("note_id", noteId),
        new Pair("notif_id", Integer.valueOf(notifId))
    };
    Data.Builder dataBuilder = new Data.Builder();
    for (Pair pair : inputPairs) {
      // put stores each value by its runtime type: here a String or an Integer.
      dataBuilder.put((String) pair.getFirst(), pair.getSecond());
    }
    Data inputData = dataBuilder.build();
    requestBuilder.setInputData(inputData);
    // With no expedited quota left, the request runs as regular work instead of failing.
    requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);

    WorkRequest reminderActionRequest = requestBuilder.build();
    Log.d("NoteMeBroadcastReceiver", "handleReminderActions: reminderActionRequest=" + reminderActionRequest);

    WorkManager workManager = WorkManager.getInstance(context);
    Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");
    // Unlike the boot path, this enqueue is not wrapped, so an exception from WorkManager
    // propagates out of onReceive.
    workManager.enqueue(reminderActionRequest);
  }

  private void handleBootCompleted(Context context) {
    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(CreateAllReminderWorker.class);
    requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
    WorkRequest createAllReminderRequest = requestBuilder.build();
    Log.d(
        "NoteMeBroadcastReceiver",
        "handleBootCompleted: createAllReminderRequest=" + createAllReminderRequest);
    // Any exception while enqueueing at boot is logged and swallowed, so onReceive still returns
    // normally.
    try {
      WorkManager workManager = WorkManager.getInstance(context);
      Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");
      Operation operation = workManager.enqueue(createAllReminderRequest);
      // The result future is only logged, not waited on, so the receiver does not block on the
      // enqueue.
      Object result = operation.getResult();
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
