/*
 * Opens or creates the builder's database file. It applies WAL when asked, wraps the file in the
 * shared SqlDatabase connection and brings a file of another version to the current schema by
 * dropping and recreating every table. checkThread and checkTransaction are guards for query code
 * to call before it touches the connection. Subclasses supply the schema through createAllTables
 * and dropAllTables, which the constructor calls.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;

import sqlite.AndroidSqlDatabase;
import sqlite.SqlDatabase;

/**
 * An open database file: opened as its builder says, with the schema of its version created, and
 * one connection that queries run on.
 */
public abstract class DatabaseBase {
    /** The connection the database's queries run on. */
    public final SqlDatabase connection;
    /** The open database file under the connection. */
    private final SQLiteDatabase database;
    /** Whether queries may run on the main thread (the builder's allowMainThreadQueries). */
    private final boolean allowMainThreadQueries;
    /** The coroutine context of the suspending transaction open on this thread, or null. */
    public final ThreadLocal<CoroutineContext> transactionContext = new ThreadLocal<>();

    /**
     * Opens the builder's database file. A new file gets the schema; a file of another version is
     * emptied and given the schema when the builder allows destructive fallback, and refused
     * otherwise.
     */
    protected DatabaseBase(DatabaseBuilder builder, int version) {
        // MODE_PRIVATE keeps the file in the app's private database directory.
        SQLiteDatabase db = builder.context.openOrCreateDatabase(builder.databaseName, Context.MODE_PRIVATE, null);
        // WAL is turned on only when the journal mode is AUTOMATIC and the builder enables it;
        // otherwise the file keeps its current mode.
        if (builder.journalMode == FilterViewHolder.AUTOMATIC && builder.enableWriteAheadLogging) {
            db.enableWriteAheadLogging();
        }
        this.connection = new AndroidSqlDatabase(db);
        this.database = db;
        this.allowMainThreadQueries = builder.allowMainThreadQueries;
        // getVersion reads SQLite's user_version, which is 0 for a freshly created file, so 0
        // means "new", not "version 0".
        int current = db.getVersion();
        if (current != version) {
            // The file is closed before throwing, so a refused open does not leave it open.
            if (current != 0 && !builder.allowDestructiveFallback) {
                db.close();
                throw new IllegalStateException("A migration from " + current + " to " + version + " was required but not found.");
            }
            // Dropping, creating and setting the version commit together; if anything throws,
            // endTransaction rolls back and the file keeps its old version and tables.
            db.beginTransaction();
            try {
                // A new file has nothing to drop, so only creation runs.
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

    /** Throws on the main thread unless the builder allows main-thread queries. */
    public void checkThread() {
        // Compares the calling thread with the main looper's thread; background threads always
        // pass.
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Throws when a blocking call runs in a context inherited from a suspending transaction that is
     * not open on this thread.
     */
    public void checkTransaction() {
        // The guard trips only when this thread holds a transaction context but the database has
        // no open transaction.
        if (!database.inTransaction() && transactionContext.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    /** Creates every table of the schema. */
    protected abstract void createAllTables(SqlDatabase connection);

    /** Drops every table of the schema. */
    protected abstract void dropAllTables(SqlDatabase connection);
}
