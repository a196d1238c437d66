package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import sqlite.AndroidSqlDatabase;
import sqlite.SqlDatabase;

/**
 * An open database file: opened as its builder says, with the schema of its version created, and
 * one connection that queries run on.
 */
public abstract class DatabaseBase {
    /** The connection the database's queries run on. */
    public final SqlDatabase connection;

    /**
     * Opens the builder's database file. A new file gets the schema; a file of another version is
     * emptied and given the schema when the builder allows destructive fallback, and refused
     * otherwise.
     */
    protected DatabaseBase(DatabaseBuilder builder, int version) {
        SQLiteDatabase db = builder.context.openOrCreateDatabase(builder.databaseName, Context.MODE_PRIVATE, null);
        if (builder.journalMode == FilterViewHolder.AUTOMATIC && builder.enableWriteAheadLogging) {
            db.enableWriteAheadLogging();
        }
        this.connection = new AndroidSqlDatabase(db);
        int current = db.getVersion();
        if (current != version) {
            if (current != 0 && !builder.allowDestructiveFallback) {
                db.close();
                throw new IllegalStateException("A migration from " + current + " to " + version + " was required but not found.");
            }
            db.beginTransaction();
            try {
                if (current != 0) {
                    dropAllTables(connection);
                }
                createAllTables(connection);
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /** Creates every table of the schema. */
    protected abstract void createAllTables(SqlDatabase connection);

    /** Drops every table of the schema. */
    protected abstract void dropAllTables(SqlDatabase connection);
}
