/*
 * Turns a row activation in the tag list into a callback: the activated item's position is looked
 * up in the adapter's current list and the Tag found there goes to the listener.
 */
package callback;

import android.view.MotionEvent;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.OnItemActivatedListener;

import adapter.TagAdapter;
import app.model.Tag;
import observer.SelectionObserver;

/**
 * Passes the tag of an activated row of the adapter on to the listener.
 */
public final class SelectionCallback implements OnItemActivatedListener<Long> {
    public final TagAdapter adapter;
    public final SelectionObserver listener;

    public SelectionCallback(TagAdapter adapter, SelectionObserver listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean onItemActivated(ItemDetailsLookup.ItemDetails<Long> item, MotionEvent e) {
        int position = item.getPosition();
        // A position outside the current list, such as -1 or one left over from an older list,
        // returns false, so the event is not consumed and the listener is not called.
        if (position < 0 || position >= this.adapter.getCurrentList().size()) {
            return false;
        }
        this.listener.onTagActivated((Tag) this.adapter.getCurrentList().get(position));
        // Returning true marks the activation as handled.
        return true;
    }
}
