package app.notes.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

// Shows the container as a single item while it is visible.
public final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final long itemId;
    public final LinearLayout container;

    public boolean visible;

    public HeaderAdapter(long itemId, LinearLayout container) {
        this.itemId = itemId;
        this.container = container;

        // Starts visible.
        this.visible = true;
        setHasStableIds(true);
    }

    /** Shows or hides the row; the adapter is told only when visibility really changes. */
    public void setVisible(boolean show) {
        if (visible != show) {
            visible = show;
            if (show) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder wraps the same container view, which is why getItemCount never reports more than one
        // item.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        return new ContainerViewHolder(container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 while visible and 0 once hidden.
        return visible ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns the same id for any position, since there is at most one item.
        return itemId;
    }
}
