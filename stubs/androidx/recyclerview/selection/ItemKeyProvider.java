/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no version is served by the registry):
 * a small working replacement with the real package, class and member names, holding only what the
 * app calls.
 */
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
