/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no version is served by the registry):
 * a small working replacement with the real package, class and member names, holding only what the
 * app calls.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageStrategy<K> {
    public abstract Bundle asBundle(Selection<K> selection);

    public abstract List<K> asSelection(Bundle state);

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>() {
            @Override
            public Bundle asBundle(Selection<Long> selection) {
                long[] keys = new long[selection.size()];
                int i = 0;
                for (Long key : selection) {
                    keys[i++] = key;
                }
                Bundle bundle = new Bundle();
                bundle.putLongArray("keys", keys);
                return bundle;
            }

            @Override
            public List<Long> asSelection(Bundle state) {
                List<Long> keys = new ArrayList<>();
                long[] stored = state.getLongArray("keys");
                if (stored != null) {
                    for (long key : stored) {
                        keys.add(key);
                    }
                }
                return keys;
            }
        };
    }
}
