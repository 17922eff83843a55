package app.di2;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a generic pair of two values.
 *
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 *
 * @param A type of the first value.
 * @param B type of the second value.
 */
public final class Pair<A, B> implements Serializable {

    /**
     * Returns the first value.
     */
    public final A first;

    /**
     * Returns the second value.
     */
    public final B second;

    /** Creates a new instance of [Pair] */
    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pair)) return false;
        Pair<?, ?> other = (Pair<?, ?>) obj;

        // areEqual treats two nulls as equal. Type arguments are not checked, so pairs with the
        // same values are equal whatever their declared types.
        if (!Intrinsics.areEqual(first, other.first)) return false;
        if (!Intrinsics.areEqual(second, other.second)) return false;

        return true;
    }

    @Override
    public int hashCode() {

        // A null component hashes as 0; for ("a", null) the result is 31 * 97 = 3007.
        int result = (first == null) ? 0 : first.hashCode();
        result = 31 * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
