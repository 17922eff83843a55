/*
 * Finds the RecyclerView row under a touch for the selection library, reporting the row's adapter
 * position and its stable item id as the selection key.
 */
package adapters;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the reminder row under a touch: its adapter position, keyed by the row's stable id (the
 * note's rowId).
 */
public final class ReminderItemDetailsLookup extends ItemDetailsLookup<Long> {
    public final RecyclerView recyclerView;

    public ReminderItemDetailsLookup(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ItemDetails<Long> getItemDetails(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A touch on empty space or outside every row finds no child, so no item details are
        // returned.
        if (view == null) {
            return null;
        }
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        return new ItemDetails<Long>() {
            @Override
            public int getPosition() {
                // The position is read when asked, not at touch time, so it may be NO_POSITION if
                // the row has since left its adapter.
                return holder.getBindingAdapterPosition();
            }

            @Override
            public Long getSelectionKey() {
                // getItemId gives a usable key only when the adapter has stable ids; otherwise it
                // returns NO_ID.
                return holder.getItemId();
            }
        };
    }
}
