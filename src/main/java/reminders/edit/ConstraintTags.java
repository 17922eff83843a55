package reminders.edit;

/** Injector of the reminder list; the fragment component implements it. Nothing is injected. */
public interface ConstraintTags {
}
