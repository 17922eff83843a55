package app.notes.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import f2.t0_2;
import f2.u1_2;

// Shows the container as a single item while it is visible.
public final class HeaderAdapter extends t0_2 {
    public final long itemId;
    public final LinearLayout container;

    public boolean isVisible;

    public HeaderAdapter(long itemId, LinearLayout container) {
        this.itemId = itemId;
        this.container = container;

        // Starts visible.
        this.isVisible = true;
        r(true);
    }

    @Override
    public u1_2 l(ViewGroup parent, int viewType) {
        // Every holder wraps the same container view, which is why c never reports more than one
        // item.
        return new ContainerViewHolder(container);
    }

    @Override
    public void k(u1_2 holder, int position) {
        View view = holder.a;
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public int c() {
        // Returns 1 while visible and 0 once hidden.
        return isVisible ? 1 : 0;
    }

    @Override
    public long d(int position) {
        // Returns the same id for any position, since there is at most one item.
        return itemId;
    }
}
