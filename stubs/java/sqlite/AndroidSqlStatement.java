/* Stand-in for AndroidX SQLite's Android driver statement: runs one statement on Android's SQLiteDatabase. */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A statement that returns rows (SELECT, PRAGMA, WITH) runs as a cursor query with its parameters
 * bound by type; any other statement runs once on its first step and yields no row.
 */
final class AndroidSqlStatement implements SqlStatement {
    private final SQLiteDatabase db;
    private final String sql;
    /** Whether the statement returns rows. */
    private final boolean query;
    /** The bound values by 1-based index minus one; a null slot binds SQL NULL. */
    private final ArrayList<Object> args = new ArrayList<>();
    /** The rows of a query, open from the first read or step until reset or close. */
    private Cursor cursor;
    /** Whether a statement that returns no rows has already run since the last reset. */
    private boolean executed;

    AndroidSqlStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
        String head = sql.trim().toUpperCase(Locale.ROOT);
        this.query = head.startsWith("SELECT") || head.startsWith("PRAGMA") || head.startsWith("WITH");
    }

    @Override
    public void bindLong(int index, long value) {
        while (args.size() < index) {
            args.add(null);
        }
        args.set(index - 1, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        bind(index, value);
    }

    @Override
    public void bindText(int index, String value) {
        bind(index, value);
    }

    @Override
    public void bindNull(int index) {
        bind(index, null);
    }

    /** Keeps the value for the 1-based parameter {@code index}. */
    private void bind(int index, Object value) {
        while (args.size() < index) {
            args.add(null);
        }
        args.set(index - 1, value);
    }

    /** Opens the cursor, binding each argument by its Java type. */
    private Cursor cursor() {
        if (cursor == null) {
            final Object[] bound = args.toArray();
            cursor = db.rawQueryWithFactory((database, driver, editTable, program) -> {
                for (int i = 0; i < bound.length; i++) {
                    Object value = bound[i];
                    if (value == null) {
                        program.bindNull(i + 1);
                    } else if (value instanceof Long) {
                        program.bindLong(i + 1, (Long) value);
                    } else if (value instanceof Double) {
                        program.bindDouble(i + 1, (Double) value);
                    } else {
                        program.bindString(i + 1, value.toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, program);
            }, sql, null, null);
        }
        return cursor;
    }

    @Override
    public boolean step() {
        if (query) {
            return cursor().moveToNext();
        }
        if (!executed) {
            executed = true;
            try (SQLiteStatement statement = db.compileStatement(sql)) {
                for (int i = 0; i < args.size(); i++) {
                    Object value = args.get(i);
                    if (value == null) {
                        statement.bindNull(i + 1);
                    } else if (value instanceof Long) {
                        statement.bindLong(i + 1, (Long) value);
                    } else if (value instanceof Double) {
                        statement.bindDouble(i + 1, (Double) value);
                    } else {
                        statement.bindString(i + 1, value.toString());
                    }
                }
                statement.execute();
            }
        }
        return false;
    }

    @Override
    public long getLong(int column) {
        return cursor().getLong(column);
    }

    @Override
    public double getDouble(int column) {
        return cursor().getDouble(column);
    }

    @Override
    public String getText(int column) {
        return cursor().getString(column);
    }

    @Override
    public boolean isNull(int column) {
        return cursor().isNull(column);
    }

    @Override
    public int getColumnCount() {
        return query ? cursor().getColumnCount() : 0;
    }

    @Override
    public String getColumnName(int column) {
        return cursor().getColumnName(column);
    }

    @Override
    public void reset() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        executed = false;
    }

    @Override
    public void close() {
        // This stub only resets, so the statement can still be bound and stepped after close.
        // AndroidX's statement marks itself closed and throws on any later use.
        reset();
    }
}
