package app.tags;

/**
 * Injector interface of TagEditFragment, implemented by the singleton component holder (the place of
 * a generated Hilt injector).
 */
public interface TagFilterListener {
}
