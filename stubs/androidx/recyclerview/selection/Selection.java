/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no version is served by the registry):
 * a small working replacement with the real package, class and member names, holding only what the
 * app calls.
 */
package androidx.recyclerview.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> implements Iterable<K> {
    final Set<K> mSelection = new LinkedHashSet<>();

    public boolean contains(K key) {
        return mSelection.contains(key);
    }

    @Override
    public Iterator<K> iterator() {
        return mSelection.iterator();
    }

    public int size() {
        return mSelection.size();
    }

    public boolean isEmpty() {
        return mSelection.isEmpty();
    }

    @Override
    public String toString() {
        return "Selection{primary{size=" + size() + ", entries=" + mSelection + "}}";
    }
}
