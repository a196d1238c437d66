package app.database;

/**
 * The settings a database was opened with, as its open hooks receive them.
 */
public final class DatabaseConfig {
}
