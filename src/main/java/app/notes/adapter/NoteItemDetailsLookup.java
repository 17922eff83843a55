package app.notes.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import e2.r_2;

import f2.t0_2;
import f2.u1_2;

import java.util.List;

import k8.s_2;
import v3.a_2;

public final class NoteItemDetailsLookup extends a_2 {

    public final RecyclerView recyclerView;
    public final List<t0_2> items;

   public NoteItemDetailsLookup(RecyclerView recyclerView, List<t0_2> items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public r_2 q(MotionEvent e) {
        final View view = recyclerView.E(e.getX(), e.getY());
        // Nothing lies under the touch point, so there are no details.
        if (view == null)
            return null;

        final u1_2 vh = recyclerView.O(view);
        Log.d("NoteAdapter",
            "getItemDetails: childViewHolder.bindingAdapterPosition=" + vh.c() +
                " childViewHolder.itemId=" + vh.e);
        // Holders that are not NoteViewHolder, such as ContainerViewHolder, get PlainItemDetails,
        // because NoteItemDetails casts to NoteViewHolder.
        if (!(vh instanceof NoteViewHolder)) {
            Log.d("NoteAdapter",
                "getItemDetails: childViewHolder=" +
                    s_2.a(vh.getClass()) +
                    " is not NotaAdapter.ViewHolder");
            return new PlainItemDetails(vh);
        }

        return new NoteItemDetails(vh, items);
    }
}
