/* Stand-in for AndroidX SQLite's Android driver connection (AndroidSQLiteConnection): hands the statements to Android's SQLiteDatabase. */
package sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * A connection over one open Android database; the statements it prepares run on it.
 */
public final class AndroidSqlDatabase implements r5.a_2 {
    /** The Android database the statements run on. */
    public final SQLiteDatabase db;

    public AndroidSqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public SqlStatement prepare(String sql) {
        return new AndroidSqlStatement(db, sql);
    }
}
