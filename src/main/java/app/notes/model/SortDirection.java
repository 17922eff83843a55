package app.notes.model;

/**
 * The sort order of the note list; stored by name under the sort_order setting.
 */
public enum SortDirection {
    ASC,
    DESC
}
