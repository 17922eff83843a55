/*
 * Shared callbacks: kind 0 for full note lists and kind 2 for tags.
 */
package app.notes.adapter;

public abstract class NoteDiffCallbacks {
    public static final NoteDiffCallback ITEM_DIFF = new NoteDiffCallback(0);
    public static final NoteDiffCallback TAG_DIFF = new NoteDiffCallback(2);
}
