package selection;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the tag row under a touch; its key is the row's stable id. With inSelectionHotspot a tap
 * anywhere on a row toggles it instead of activating it.
 */
public final class TagItemDetailsLookup extends ItemDetailsLookup<Long> {
    public final RecyclerView recyclerView;
    public final boolean inSelectionHotspot;

    public TagItemDetailsLookup(RecyclerView recyclerView, boolean inSelectionHotspot) {
        this.recyclerView = recyclerView;
        this.inSelectionHotspot = inSelectionHotspot;
    }

    @Override
    public ItemDetails<Long> getItemDetails(MotionEvent e) {
        View view = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view == null) {
            return null;
        }
        final RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view);
        return new ItemDetails<Long>() {
            @Override
            public int getPosition() {
                return holder.getBindingAdapterPosition();
            }

            @Override
            public Long getSelectionKey() {
                return holder.getItemId();
            }

            @Override
            public boolean inSelectionHotspot(MotionEvent event) {
                return inSelectionHotspot;
            }
        };
    }
}
