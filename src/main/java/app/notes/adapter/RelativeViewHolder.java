package app.notes.adapter;

import android.widget.RelativeLayout;

import binding.TagRowBinding;
import f2.u1_2;

public final class RelativeViewHolder extends u1_2 {
    public final TagRowBinding binding;

    public RelativeViewHolder(TagRowBinding binding) {
        // binding.root must be a RelativeLayout, or the cast throws.
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
