package app.notes.adapter;

import e2.r_2;

import f2.u1_2;

public final class PlainItemDetails extends r_2 {

    public final u1_2 viewHolder;

    public PlainItemDetails(u1_2 viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public int a() {
        // Reports the holder's own c, without the sum over items that NoteItemDetails adds.
        return viewHolder.c();
    }

    @Override
    public Long b() {
        return viewHolder.e;
    }
}
