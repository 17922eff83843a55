/*
 * Holds a tag list row binding. The cast in the constructor requires the root view to be a
 * RelativeLayout and throws ClassCastException otherwise.
 */
package app.notes.adapter;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quicknotes.views.databinding.TagListRowBinding;

public final class RelativeViewHolder extends RecyclerView.ViewHolder {
    public final TagListRowBinding binding;

    public RelativeViewHolder(TagListRowBinding binding) {
        // The root is the row's RelativeLayout.
        super((RelativeLayout) binding.getRoot());
        this.binding = binding;
    }
}
