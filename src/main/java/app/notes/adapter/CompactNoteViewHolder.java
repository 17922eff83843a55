/*
 * Holds a compact note row binding. At creation it captures the root's original background and the
 * theme's colorSurfaceVariant color, which the adapter switches between on selection.
 */
package app.notes.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quicknotes.views.databinding.NoteListItemBinding;

public final class CompactNoteViewHolder extends RecyclerView.ViewHolder {

    public final Drawable background;
    public final TypedValue typedValue;
    public final NoteListItemBinding binding;

    public CompactNoteViewHolder(NoteListItemBinding binding) {
        super(binding.root);
        this.binding = binding;

        background = binding.root.getBackground();
        typedValue = new TypedValue();
        binding.root.getContext().getTheme().resolveAttribute(
            com.quicknotes.views.R.attr.colorSurfaceVariant, typedValue, true);
        // The date view stays hidden, since compact binding never sets it.
        binding.date.setVisibility(View.GONE);
    }
}
