/* Stand-in for AndroidX SQLite's driver connection (SQLiteConnection) that Room's runtime hands to DAOs: only the members the callers use. */
package sqlite;

/**
 * One open connection to an SQLite database.
 */
public interface SqlDatabase {
    /** Compiles one SQL statement for this connection; the caller closes it. */
    SqlStatement prepare(String sql);
}
