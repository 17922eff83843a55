package app.di;

/**
 * Injector type of NoteMeApplication, implemented by SingletonComponent (the place of a generated
 * Hilt injector); NoteMeApplication inlines the injection itself.
 */
public interface ReminderAdapter {
}
