/* Stand-in for AndroidX SQLite's driver statement (SQLiteStatement): only the members the callers use. */
package sqlite;

/**
 * A compiled statement: bind its parameters, step through its rows, read their columns.
 */
public interface SqlStatement extends AutoCloseable {
    /** Binds a whole number to the 1-based parameter {@code index}. */
    void bindLong(int index, long value);

    /** Binds a real number to the 1-based parameter {@code index}. */
    void bindDouble(int index, double value);

    /** Binds text to the 1-based parameter {@code index}. */
    void bindText(int index, String value);

    /** Binds SQL NULL to the 1-based parameter {@code index}. */
    void bindNull(int index);

    /** Runs the statement to its next row; false when there is none (or it changed rows only). */
    boolean step();

    /** The column's value in the current row; columns count from 0. */
    long getLong(int column);

    /** The column's value in the current row as a real number. */
    double getDouble(int column);

    /** The column's value in the current row as text. */
    String getText(int column);

    /** Whether the column's value in the current row is SQL NULL. */
    boolean isNull(int column);

    /** How many columns each row of the result has. */
    int getColumnCount();

    /** The name of the result column at {@code column}. */
    String getColumnName(int column);

    /** Rewinds the statement so that it can be bound and stepped again. */
    void reset();

    @Override
    void close();
}
