/*
 * Fixed version value with one shared CURRENT instance, whose ordering, equality and hash all use
 * the integer code, while toString gives a fixed dotted string.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryVersion implements java.lang.Comparable<LibraryVersion> {
    public static final LibraryVersion CURRENT = new LibraryVersion();

    /**
     * The numeric representation of this version.
     */
    public final int code = 131605;

    @Override
    public int compareTo(LibraryVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Every instance holds the same constant code, so this returns 0 for any two instances.
        return this.code - other.code;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof LibraryVersion) && this.code == ((LibraryVersion) obj).code);
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return "2.2.21";
    }
}
