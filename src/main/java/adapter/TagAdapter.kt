/*
 * Shows Tag rows in a RecyclerView, each with a name, a colored swatch and a checkbox, and can
 * work with a selection tracker keyed by Long ids. The companion returns a
 * SelectionTracker.Builder over the same RecyclerView. Once the caller builds it and assigns the
 * tracker to selection, binding checks the rows whose ids the tracker holds, and selectedItems
 * returns those tags. selectionEnabled only controls whether the checkbox is visible, not whether
 * rows can be selected.
 */
package adapter

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model.Tag
import app.notes.adapter.NoteDiffCallbacks
import app.notes.adapter.RelativeViewHolder
import app.notes.adapter.RowIdFunction
import callback.SelectionCallback
import com.quicknotes.views.R
import com.quicknotes.views.databinding.TagListRowBinding
import observer.SelectionObserver
import selection.TagItemDetailsLookup

class TagAdapter(
    val selectionEnabled: Boolean,
) : ListAdapter<Tag, RelativeViewHolder>(
    @Suppress("UNCHECKED_CAST")
    (NoteDiffCallbacks.TAG_DIFF as DiffUtil.ItemCallback<Tag>)
) {

    val rowIdProperty = RowIdFunction()

    init {
        // The StableIdKeyProvider used in createSelectionTracker gets selection keys from item
        // ids, so stable ids must be on before the tracker is built.
        setHasStableIds(true)
    }

    /**
     * Stays null until a built tracker is assigned. Until then, binding leaves checkbox state
     * untouched and selectedItems is empty.
     */
    var selection: SelectionTracker<Long>? = null

    /**
     * The key the tracker stores for a row, so it must match the ids the selection is checked
     * against.
     */
    override fun getItemId(position: Int): Long =
        rowIdProperty.apply(getItem(position)) as Long

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelativeViewHolder {
        Log.d("TagAdapter", "onCreateViewHolder: parent=${parent}")
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tag_list_row, parent, false)
        // Tracks the id to report if a required row view is missing.
        var missingId = R.id.tagCheckBox
        val tagCheckBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.tagCheckBox)
        if (tagCheckBox != null) {
            missingId = R.id.tagColor
            val tagColor = ViewBindings.findChildViewById<View>(view, R.id.tagColor)
            if (tagColor != null) {
                missingId = R.id.tagName
                val tagName = ViewBindings.findChildViewById<TextView>(view, R.id.tagName)
                if (tagName != null) {
                    val layout = view as RelativeLayout
                    return RelativeViewHolder(TagListRowBinding(layout, tagCheckBox, tagColor, tagName))
                }
            }
        }
        // Reports only the first view not found. For example, if tagCheckBox exists but tagColor
        // does not, missingId was moved to tagColor just before that lookup, so the message names
        // tagColor.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RelativeViewHolder, position: Int) {
        val tag: Tag = getItem(position)

        Log.d("TagAdapter", "onBindViewHolder: tag=$tag")

        // mutate() gives this row its own background drawable, so setting one tag's color does not
        // change the swatch in other rows that share the same drawable.
        holder.binding.also {
            it.tagName.text = tag.name
            (it.tagColor.background.mutate() as GradientDrawable).setColor(tag.color)

            selection?.let { tracker: SelectionTracker<Long> ->
                val rowId = tag.rowId

                it.tagCheckBox.isChecked = tracker.selection.contains(rowId)
            }

            // INVISIBLE keeps the checkbox's space in the layout, so row alignment is the same
            // whether or not selection is enabled.
            if (selectionEnabled) it.tagCheckBox.visibility = View.VISIBLE
            else it.tagCheckBox.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds a new list on each read, in currentList order. Selected keys with no matching row in
     * the current list are skipped, and the list is empty when no tracker is set.
     */
    val selectedItems: ArrayList<Tag>
        get() {
            return currentList
                .filter { selection?.selection?.contains(rowIdProperty.apply(it) as Long) ?: false }
                .toCollection(ArrayList())
        }

    companion object {

        fun createSelectionTracker(
            adapter: TagAdapter,
            parentView: RecyclerView,
            selectionPredicate: SelectionTracker.SelectionPredicate<Long> = SelectionPredicates.createSelectAnything(),
            selectionChangeListener: SelectionObserver? = null,
            selectionSelectedItemsPointerField: Boolean = false,
        ): SelectionTracker.Builder<Long> {
            // The selection id string, the RecyclerView, the key provider and the detail lookup
            // fixed here all belong to this one builder. The caller still has to call build() to
            // get a tracker.
            val newBuilder: SelectionTracker.Builder<Long> = SelectionTracker.Builder(
                "manage-tags-selection",
                parentView,
                StableIdKeyProvider(parentView),
                TagItemDetailsLookup(
                    parentView,
                    selectionSelectedItemsPointerField
                ),
                StorageStrategy.createLongStorage()
            )

            newBuilder.withSelectionPredicate(selectionPredicate)
            // Without a listener, no activation listener is set and no SelectionCallback is created.
            if (selectionChangeListener != null)
                newBuilder.withOnItemActivatedListener(SelectionCallback(
                    adapter,
                    selectionChangeListener
                ))

            return newBuilder
        }
    }
}
