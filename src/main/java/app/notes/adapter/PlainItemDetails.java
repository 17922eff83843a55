package app.notes.adapter;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

public final class PlainItemDetails extends ItemDetailsLookup.ItemDetails<Long> {

    public final RecyclerView.ViewHolder viewHolder;

    public PlainItemDetails(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public int getPosition() {
        // Reports the holder's own position, without the sum over items that NoteItemDetails adds.
        return viewHolder.getBindingAdapterPosition();
    }

    @Override
    public Long getSelectionKey() {
        return viewHolder.getItemId();
    }
}
