package app.dialog.args;

/** Injector of the date picker dialog; the fragment component implements it. Nothing is injected. */
public interface DialogArgsProvider {
}
