package app.notes.ui;

/**
 * Injector type of a fragment, implemented by the fragment component (app.di.ComponentHolder, the
 * place of a generated Hilt injector).
 */
public interface NotesUiCallbacks {
}
