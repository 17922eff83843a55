package app.notes.ui2

import com.wellenex.notemev3n.ui.notes.NoteEditFragment
import androidx.navigation.NavBackStackEntry

internal suspend fun NoteEditFragment.noteEditObserveBlock(
    label: Int,
    noteEditBackStackEntry: NavBackStackEntry?
) {
    // Labels 0 to 3 are the tag selection, the chosen reminder, the reminder deletion and the
    // delete confirmation; any other label, negatives included, is the discard confirmation.
    val key = when (label) {
        0 -> NoteEditFragment.RESULT_KEY_TAG_SELECTION_CHANGED
        1 -> NoteEditFragment.RESULT_KEY_REMINDER_SELECTION_CHANGED
        2 -> NoteEditFragment.RESULT_KEY_REMINDER_DELETED
        3 -> NoteEditFragment.RESULT_KEY_DELETION_CONFIRMATION
        else -> NoteEditFragment.RESULT_KEY_DISCARD_CONFIRMATION
    }
    // Without a back stack entry there is nothing to observe, so it returns without collecting.
    val savedStateHandle = noteEditBackStackEntry?.savedStateHandle ?: return
    savedStateHandle.getStateFlow<Any?>(key, null).collect(NoteEditResultCollector(this, noteEditBackStackEntry, label))
}
