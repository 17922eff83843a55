/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no version is served by the registry):
 * a small working replacement with the real package, class and member names, holding only what the
 * app calls.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the selected keys of a RecyclerView. A tap on an item toggles it while a selection exists
 * or when the tap is in the item's selection hotspot, and otherwise activates it; a long press
 * selects it. Observers are told of each change and the adapter rebinds the changed rows.
 */
public abstract class SelectionTracker<K> {

    public abstract Selection<K> getSelection();

    public abstract boolean hasSelection();

    public abstract boolean clearSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean setItemsSelected(Iterable<K> keys, boolean selected);

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract void onSaveInstanceState(Bundle state);

    public abstract void onRestoreInstanceState(Bundle state);

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        final String mSelectionId;
        final RecyclerView mRecyclerView;
        final ItemKeyProvider<K> mKeyProvider;
        final ItemDetailsLookup<K> mDetailsLookup;
        final StorageStrategy<K> mStorage;
        SelectionPredicate<K> mSelectionPredicate = SelectionPredicates.createSelectAnything();
        OnItemActivatedListener<K> mOnItemActivatedListener;

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            mSelectionId = selectionId;
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mDetailsLookup = detailsLookup;
            mStorage = storage;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            mSelectionPredicate = predicate;
            return this;
        }

        public Builder<K> withOnItemActivatedListener(OnItemActivatedListener<K> listener) {
            mOnItemActivatedListener = listener;
            return this;
        }

        public SelectionTracker<K> build() {
            DefaultSelectionTracker<K> tracker = new DefaultSelectionTracker<>(this);
            tracker.attach();
            return tracker;
        }
    }

    static final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
        private final Builder<K> b;
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        DefaultSelectionTracker(Builder<K> builder) {
            b = builder;
        }

        void attach() {
            final GestureDetector detector = new GestureDetector(b.mRecyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return onTap(e);
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> item = b.mDetailsLookup.getItemDetails(e);
                            if (item != null && item.getSelectionKey() != null) {
                                select(item.getSelectionKey());
                            }
                        }
                    });
            b.mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                    return false;
                }
            });
        }

        boolean onTap(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> item = b.mDetailsLookup.getItemDetails(e);
            if (item == null || item.getSelectionKey() == null) {
                return false;
            }
            K key = item.getSelectionKey();
            if (hasSelection() || item.inSelectionHotspot(e)) {
                return isSelected(key) ? deselect(key) : select(key);
            }
            return b.mOnItemActivatedListener != null && b.mOnItemActivatedListener.onItemActivated(item, e);
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !b.mSelectionPredicate.canSetStateForKey(key, true)) {
                return false;
            }
            if (!b.mSelectionPredicate.canSelectMultiple()) {
                clearSelection();
            }
            selection.mSelection.add(key);
            changed(key, true);
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !b.mSelectionPredicate.canSetStateForKey(key, false)) {
                return false;
            }
            selection.mSelection.remove(key);
            changed(key, false);
            return true;
        }

        @Override
        public boolean setItemsSelected(Iterable<K> keys, boolean selected) {
            boolean changed = false;
            for (K key : keys) {
                changed |= selected ? select(key) : deselect(key);
            }
            return changed;
        }

        @Override
        public boolean clearSelection() {
            if (!hasSelection()) {
                return false;
            }
            for (K key : new ArrayList<>(selection.mSelection)) {
                deselect(key);
            }
            return true;
        }

        private void changed(K key, boolean selected) {
            int position = b.mKeyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = b.mRecyclerView.getAdapter();
            if (adapter != null && position != RecyclerView.NO_POSITION) {
                // The row is rebound here without a payload. The library instead calls
                // notifyItemChanged with SelectionTracker.SELECTION_CHANGED_MARKER, which lets an
                // adapter update just the selection state of a row.
                adapter.notifyItemChanged(position);
            }
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
                observer.onItemStateChanged(key, selected);
            }
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
                observer.onSelectionChanged();
            }
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }

        @Override
        public void onSaveInstanceState(Bundle state) {
            if (!selection.isEmpty()) {
                state.putBundle("androidx.recyclerview.selection:" + b.mSelectionId,
                        b.mStorage.asBundle(selection));
            }
        }

        @Override
        public void onRestoreInstanceState(Bundle state) {
            Bundle stored = state == null ? null
                    : state.getBundle("androidx.recyclerview.selection:" + b.mSelectionId);
            if (stored == null) {
                return;
            }
            for (K key : b.mStorage.asSelection(stored)) {
                selection.mSelection.add(key);
            }
            RecyclerView.Adapter<?> adapter = b.mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
                observer.onSelectionRestored();
            }
        }
    }
}
