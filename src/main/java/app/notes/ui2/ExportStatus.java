package app.notes.ui2;

/** Where an export stands. */
public enum ExportStatus {
    NOT_STARTED,
    STARTED,
    IN_PROGRESS,
    COMPLETED
}
