package app.tags;

/**
 * Injector interface of ManageTagsFragment, implemented by the singleton component holder (the place of
 * a generated Hilt injector).
 */
public interface TagListener {
}
