package reminders.edit;

/** Injector of the reminder editor; the fragment component implements it. Nothing is injected. */
public interface ReminderEditListener {
}
