/*
 * Background worker that schedules the reminder again for every note the repository reports as
 * having one. It reads one snapshot of those notes and passes each reminder that is not null to
 * `setReminder`. A failure is logged and skipped so that the remaining notes are still scheduled,
 * and the worker reports success in every case.
 */
package com.wellenex.notemev3n.app.content

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.first
import app.data.AppRepository
import app.di.ReminderManager

class CreateAllReminderWorker (
    appContext: Context,
    workerParams: WorkerParameters,
    private val repository: AppRepository,
    private val reminderManager: ReminderManager
): CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "CreateAllReminderWorker"
    }

    override suspend fun doWork(): Result {
        Log.d(TAG, "doWork: CreateAllReminderWorker started")
        // `first()` takes only the current emission and stops collecting, so notes that gain a
        // reminder later are not picked up.
        val notesWithReminder = repository.getNotesWithReminder().first()

        for (note in notesWithReminder) {
            Log.d(TAG, "doWork: note=$note")
            try {
                // Notes whose reminder is null are passed over without a call.
                note.reminder?.let { reminderManager.setReminder(reminder = it) }
            } catch (ex: Exception) {
                Log.e(TAG, "doWork: Ignore exception Exception=${ex.message}")
            }
        }
        Log.d(TAG, "doWork: CreateAllReminderWorker done")
        return Result.success()
    }
}
