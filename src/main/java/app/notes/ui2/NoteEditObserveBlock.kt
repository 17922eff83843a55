package app.notes.ui2

import com.wellenex.notemev3n.ui.notes.NoteEditFragment
import androidx.navigation.NavBackStackEntry

internal suspend fun NoteEditFragment.noteEditObserveBlock(
    label: Int,
    noteEditBackStackEntry: NavBackStackEntry?
) {
    // Labels 0 to 3 map to tag keys holding Set<Long>. Any other label, negatives included, maps
    // to DELETE_RESULT_KEY holding a Boolean.
    val key = when (label) {
        0 -> NoteEditFragment.SELECTED_TAGS_RESULT_KEY
        1 -> NoteEditFragment.ADDED_TAGS_RESULT_KEY
        2 -> NoteEditFragment.REMOVED_TAGS_RESULT_KEY
        3 -> NoteEditFragment.CREATED_TAGS_RESULT_KEY
        else -> NoteEditFragment.DELETE_RESULT_KEY
    }
    // Without a back stack entry there is nothing to observe, so it returns without collecting.
    val savedStateHandle = noteEditBackStackEntry?.savedStateHandle ?: return
    if (label < 4) {
        savedStateHandle.getStateFlow<Set<Long>?>(key, null).collect { value ->
            onStateChanged(value)
        }
    } else {
        savedStateHandle.getStateFlow<Boolean?>(key, null).collect { value2 ->
            onStateChanged(noteEditBackStackEntry to value2)
        }
    }
}
