package com.wellenex.notemev3n.ui.reminders

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionTracker
import reminders.edit.ReminderListActionModeCallback

/**
 * Starts the reminder list's action mode when the first row is selected and ends it when the
 * selection becomes empty.
 */
class ReminderSelectionObserver(private val fragment: ReminderListFragment) :
    SelectionTracker.SelectionObserver<Long>() {

    override fun onSelectionChanged() {
        val hasSelection = fragment.adapter.selectionTracker?.hasSelection() == true
        if (hasSelection && fragment.launcher == null) {
            fragment.launcher = (fragment.requireActivity() as AppCompatActivity)
                .startSupportActionMode(ReminderListActionModeCallback(fragment))
        } else if (!hasSelection) {
            fragment.launcher?.finish()
        }
    }
}
