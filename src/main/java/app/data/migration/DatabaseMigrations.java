/*
 * Exposes one shared Migration5To6 instance, built once at class load from the version 5 and 6
 * constants.
 */
package app.data.migration;

/**
 * Holds the database migrations.
 */
public abstract class DatabaseMigrations {
  static final int SCHEMA_V5 = 5;
  static final int SCHEMA_V6 = 6;

  public static final Migration5To6 migration5to6 = new Migration5To6(SCHEMA_V5, SCHEMA_V6);
}
