package app.notes.model;

/**
 * What the note list is sorted by; stored by name under the sort_by setting.
 */
public enum SortBy {
    UPDATE_TIME,
    CREATE_TIME,
    TITLE
}
