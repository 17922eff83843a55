package app.notes.adapter;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class NoteItemDetails extends ItemDetailsLookup.ItemDetails<Long> {

    public final RecyclerView.ViewHolder viewHolder;
    public final List<RecyclerView.Adapter<?>> items;

    public NoteItemDetails(RecyclerView.ViewHolder viewHolder, List<RecyclerView.Adapter<?>> items) {
        this.viewHolder = viewHolder;
        this.items = items;
    }

    @Override
    public int getPosition() {
        // Throws ClassCastException unless viewHolder is a NoteViewHolder.
        final NoteViewHolder vh = (NoteViewHolder) viewHolder;

        // Adds the item count of every entry in items to the holder's own position. With an empty items list,
        // orElseThrow throws.
        return vh.getBindingAdapterPosition() + items.stream().map(RecyclerView.Adapter::getItemCount).reduce(Integer::sum)
            .orElseThrow(() -> new UnsupportedOperationException("Empty collection can't be reduced."));
    }

    @Override
    public Long getSelectionKey() {
        final NoteViewHolder vh = (NoteViewHolder) viewHolder;

        return vh.getItemId();
    }
}
