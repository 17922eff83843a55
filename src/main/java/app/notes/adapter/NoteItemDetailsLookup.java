/*
 * Maps a touch event to the selection details of the row under it. It finds the child view at the
 * event's coordinates and returns null when there is none. Otherwise it returns NoteItemDetails
 * for a NoteViewHolder, passing along items, or PlainItemDetails for any other holder.
 */
package app.notes.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.selection.ItemDetailsLookup;

import java.util.List;

import kotlin.jvm.internal.Reflection;

public final class NoteItemDetailsLookup extends ItemDetailsLookup<Long> {

    public final RecyclerView recyclerView;
    public final List<RecyclerView.Adapter<?>> items;

   public NoteItemDetailsLookup(RecyclerView recyclerView, List<RecyclerView.Adapter<?>> items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public ItemDetails<Long> getItemDetails(MotionEvent e) {
        final View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // No child lies under the touch point, so no item details are reported.
        if (view == null)
            return null;

        final RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
        Log.d("NoteAdapter",
            "getItemDetails: childViewHolder.bindingAdapterPosition=" + vh.getBindingAdapterPosition() +
                " childViewHolder.itemId=" + vh.getItemId());
        if (!(vh instanceof NoteViewHolder)) {
            Log.d("NoteAdapter",
                "getItemDetails: childViewHolder=" +
                    Reflection.getOrCreateKotlinClass(vh.getClass()) +
                    " is not NotaAdapter.ViewHolder");
            // Rows from other adapters still get details, built from their own position and item
            // id.
            return new PlainItemDetails(vh);
        }

        return new NoteItemDetails(vh, items);
    }
}
