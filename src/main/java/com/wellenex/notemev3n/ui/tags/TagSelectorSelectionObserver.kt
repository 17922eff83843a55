package com.wellenex.notemev3n.ui.tags

import androidx.recyclerview.selection.SelectionTracker

/**
 * Hands each change of the tag selector's selection back to the caller: the selected tags, as
 * [TagSelectionParcelable] items, on the previous back stack entry's saved state under the
 * caller's tagSelectionObserverKey.
 */
class TagSelectorSelectionObserver(
    private val fragment: TagSelectorFragment
) : SelectionTracker.SelectionObserver<Long>() {
    override fun onSelectionChanged() {
        val selected = fragment.adapter.selectedItems.mapTo(ArrayList()) {
            TagSelectionParcelable(it.rowId, it.id, it.name)
        }
        fragment.getNavController().previousBackStackEntry?.savedStateHandle
            ?.set(fragment.args.tagSelectionObserverKey, selected)
    }
}
