package app.workcheck;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Posted work on a view; kind 13 puts the text into the search view without submitting it.
 */
public final class SearchRunnable implements Runnable {
    public final int kind;
    public final String text;
    public final View view;

    public SearchRunnable(int kind, String text, View view) {
        this.kind = kind;
        this.text = text;
        this.view = view;
    }

    @Override
    public final void run() {
        ((SearchView) view).setQuery(text, false);
    }
}
