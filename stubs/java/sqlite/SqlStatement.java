/* Stand-in for AndroidX SQLite's driver statement (SQLiteStatement): only the members the callers use. */
package sqlite;

/**
 * A compiled statement: bind its parameters, step through its rows, read their columns.
 */
public interface SqlStatement extends AutoCloseable {
    /** Runs the statement to its next row; false when there is none (or it changed rows only). */
    boolean step();

    /** The column's value in the current row; columns count from 0. */
    long getLong(int column);

    /** Rewinds the statement so that it can be bound and stepped again. */
    void reset();

    @Override
    void close();
}
