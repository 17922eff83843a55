package app.notes.ui2;

/** Where an import stands. */
public enum ImportState {
    NOT_STARTED,
    STARTED,
    IN_PROGRESS,
    COMPLETED
}
