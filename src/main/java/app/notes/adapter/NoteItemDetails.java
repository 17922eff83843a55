package app.notes.adapter;

import e2.r_2;

import f2.t0_2;
import f2.u1_2;

import java.util.List;

public final class NoteItemDetails extends r_2 {

    public final u1_2 viewHolder;
    public final List<t0_2> items;

    public NoteItemDetails(u1_2 viewHolder, List<t0_2> items) {
        this.viewHolder = viewHolder;
        this.items = items;
    }

    @Override
    public int a() {
        // Throws ClassCastException unless viewHolder is a NoteViewHolder.
        final NoteViewHolder vh = (NoteViewHolder) viewHolder;

        // Adds the c of every entry in items to the holder's own c. With an empty items list,
        // orElseThrow throws.
        return vh.c() + items.stream().map(t0_2::c).reduce(Integer::sum)
            .orElseThrow(() -> new UnsupportedOperationException("Empty collection can't be reduced."));
    }

    @Override
    public Long b() {
        final NoteViewHolder vh = (NoteViewHolder) viewHolder;

        return vh.e;
    }
}
