/*
 * Implements the Function2 that a coroutine builder calls: it runs block against
 * database.connection and returns its result directly. Without inTransaction the block runs bare.
 * With it, the block is wrapped in a BEGIN and END TRANSACTION pair, DEFERRED for reads and
 * IMMEDIATE for writes, and is rolled back if it throws. Neither context nor the continuation
 * plays any part in invoke.
 */
package transaction;

import app.database.DatabaseBase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;

/**
 * The body of a blocking database call: runs {@code block} on the database's connection, inside a
 * transaction when one is asked for, and gives back what the block returns. It never suspends.
 */
public final class SuspendBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    /** The context of the transaction the caller is in, or the empty context. */
    public final CoroutineContext context;
    public final DatabaseBase database;
    public final boolean inTransaction;
    public final boolean readOnly;
    public final Function1 block;

    public SuspendBlock(CoroutineContext context, DatabaseBase database, boolean inTransaction, boolean readOnly,
            Function1 block, Continuation<? super Object> completion) {
        this.context = context;
        this.database = database;
        this.inTransaction = inTransaction;
        this.readOnly = readOnly;
        this.block = block;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        SqlDatabase connection = database.connection;
        if (!inTransaction) {
            return block.invoke(connection);
        }
        // SQLite's IMMEDIATE takes the write lock at BEGIN, so a conflicting writer fails or waits
        // there and not midway; DEFERRED takes no lock until the first access.
        exec(connection, readOnly ? "BEGIN DEFERRED TRANSACTION" : "BEGIN IMMEDIATE TRANSACTION");
        // A flag, not a catch, decides on rollback, so any Throwable from the block, or a failing
        // END, leads to ROLLBACK while the first exception keeps propagating.
        boolean committed = false;
        try {
            Object result = block.invoke(connection);
            exec(connection, "END TRANSACTION");
            committed = true;
            return result;
        } finally {
            if (!committed) {
                exec(connection, "ROLLBACK TRANSACTION");
            }
        }
    }

    private static void exec(SqlDatabase connection, String sql) {
        // try-with-resources closes each statement even when step throws; step's result is not
        // read.
        try (SqlStatement statement = connection.prepare(sql)) {
            statement.step();
        }
    }
}
