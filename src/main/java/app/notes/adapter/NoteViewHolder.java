/*
 * Holds a full note row binding and captures, at creation, the root FrameLayout's original
 * background and the theme's colorSurfaceVariant resolved into typedValue. NoteListAdapter
 * switches between these when selection changes. The casts require the layout root to be a
 * FrameLayout.
 */
package app.notes.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quicknotes.views.databinding.NoteListItemBinding;

public final class NoteViewHolder extends RecyclerView.ViewHolder {
  public final TypedValue typedValue;
  public final Drawable background;
  public final NoteListItemBinding binding;

  public NoteViewHolder(NoteListItemBinding binding) {
    super((FrameLayout) binding.root);
    this.binding = binding;

    background = ((FrameLayout) binding.root).getBackground();
    typedValue = new TypedValue();
    ((FrameLayout) binding.root).getContext().getTheme().resolveAttribute(
      com.quicknotes.views.R.attr.colorSurfaceVariant, typedValue, true);
  }
}
