package app.dialog.args;

/** Injector of the time picker dialog; the fragment component implements it. Nothing is injected. */
public interface DialogArgsReceiver {
}
