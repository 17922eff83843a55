package app.notes.adapter;

import android.view.View;

import f2.u1_2;

public final class ContainerViewHolder extends u1_2 {
    /**
     * Wraps the given view unchanged. HeaderAdapter passes its single container here.
     */
    public ContainerViewHolder(View view) {
        super(view);
    }
}
