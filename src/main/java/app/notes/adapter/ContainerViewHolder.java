/*
 * Wraps any given view as a RecyclerView holder with no extra state.
 */
package app.notes.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ContainerViewHolder(View view) {
        super(view);
    }
}
