/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no version is served by the registry):
 * a small working replacement with the real package, class and member names, holding only what the
 * app calls.
 */
package androidx.recyclerview.selection;

import androidx.recyclerview.widget.RecyclerView;

/** Keys are the adapter's stable ids. */
public final class StableIdKeyProvider extends ItemKeyProvider<Long> {
    private final RecyclerView recyclerView;

    public StableIdKeyProvider(RecyclerView recyclerView) {
        super(SCOPE_CACHED);
        this.recyclerView = recyclerView;
    }

    @Override
    public Long getKey(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter == null || position < 0 || position >= adapter.getItemCount()
                ? null : adapter.getItemId(position);
    }

    @Override
    public int getPosition(Long key) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null && key != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemId(i) == key) {
                    return i;
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
