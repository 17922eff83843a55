package adapter

import android.graphics.drawable.GradientDrawable
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.SelectionCallback
import com.quicknotes.views.R
import databinding.TagRowBinding
import e2.e0_2
import e2.g0_2
import e2.g_2
import e2.k0_2
import lookup.ItemDetailsLookupFactory
import app.model.Tag
import observer.SelectionObserver
import selection.TagItemDetailsLookup

class TagAdapter(
    val selectionEnabled: Boolean,
) : ListAdapter<Tag, RelativeViewHolder>(
    NoteDiffCallbacks.TAG_DIFF
) {

    val rowIdProperty = RowIdProperty()

    init {
        // Stable ids let the selection follow rows by the Long from rowIdProperty rather than by
        // position.
        setHasStableIds(true)
    }

    var selection: g_2<Long>? = null

    /**
     * Must yield the same key that selectedItems filters by, or checked rows would not map back to
     * tags.
     */
    override fun getItemId(position: Int): Long =
        rowIdProperty.apply(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelativeViewHolder {
        Log.d("TagAdapter", "onCreateViewHolder: parent=${parent}")
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tag_list_row, parent, false)
        // Tracks the id to report if a required row view is missing.
        var missingId = R.id.tagCheckBox
        val tagCheckBox = a_2.o(view, R.id.tagCheckBox) as CheckBox?
        if (tagCheckBox != null) {
            // Each view found moves missingId on, so the exception names the first view that is
            // absent.
            missingId = R.id.tagColor
            val tagColor = a_2.o(view, R.id.tagColor)
            if (tagColor != null) {
                missingId = R.id.tagName
                val tagName = a_2.o(view, R.id.tagName) as TextView?
                if (tagName != null) {
                    // Assumes tag_list_row has a RelativeLayout root; any other root throws
                    // ClassCastException here.
                    val layout = view as RelativeLayout
                    return RelativeViewHolder(TagRowBinding(layout, tagCheckBox, tagColor, tagName))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RelativeViewHolder, position: Int) {
        val tag: Tag = getItem(position)

        Log.d("TagAdapter", "onBindViewHolder: tag=$tag")

        holder.binding.also {
            it.tagName.text = tag.name
            (it.tagColor.background as GradientDrawable).setColor(tag.color)

            // With no selection attached, the checkbox keeps whatever state it was last bound
            // with.
            selection?.let { t: g_2<Long> ->
                val rowId = tag.rowId

                it.tagCheckBox.isChecked = t.a.contains(rowId)
            }

            // INVISIBLE keeps the checkbox's space, so rows line up the same whether or not
            // selection is enabled.
            if (selectionEnabled) it.tagCheckBox.visibility = View.VISIBLE
            else it.tagCheckBox.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds a fresh list on every read; empty when no selection is attached.
     */
    val selectedItems: ArrayList<Tag>
        get() {
            return currentList
                .filter { selection?.a?.contains(rowIdProperty.apply(it)) ?: false }
                .toCollection(ArrayList())
        }

    companion object {

        fun createSelectionTracker(
            adapter: TagAdapter,
            parentView: RecyclerView,
            selectionPredicate: e0_2<Long> = e0_2(1),
            selectionChangeListener: SelectionObserver? = null,
            selectionSelectedItemsPointerField: Boolean = false,
        ): g0_2<Long> {
            val newBuilder: g0_2<Long> = g0_2(
                "manage-tags-selection",
                parentView,
                k0_2(parentView),
                TagItemDetailsLookup(
                    parentView,
                    selectionSelectedItemsPointerField
                ),
                ItemDetailsLookupFactory(5)
            )

            newBuilder.f = selectionPredicate
            // Without a listener, k is left unset and no SelectionCallback is created.
            if (selectionChangeListener != null)
                newBuilder.k = SelectionCallback(
                    adapter,
                    selectionChangeListener
                )

            return newBuilder
        }
    }
}
