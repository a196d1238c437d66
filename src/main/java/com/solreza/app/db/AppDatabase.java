/*
 * Holds one shared SQLite database for the app and creates or drops its tables in the DatabaseBase
 * overrides, from two parallel arrays, SCHEMA and TABLES. Callers run raw SQL through query,
 * execute and insert, all on the one Android connection, with values bound as parameters. get()
 * builds the single instance lazily, and historyDao() hands out one HistoryDaoImpl per database. A
 * table added to SCHEMA must also go into TABLES, or dropAllTables leaves it behind.
 */
package com.solreza.app.db;

import com.solreza.app.App;

import android.database.Cursor;

import app.database.DatabaseBase;
import app.database.DatabaseBuilder;
import sqlite.AndroidSqlDatabase;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;

/**
 * The app's local database "tv": watch history and the other records the app keeps.
 */
public final class AppDatabase extends DatabaseBase {
    /** The schema version. */
    public static final int VERSION = 3;

    /** The schema: one CREATE TABLE per table. */
    static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS `History` (`key` TEXT NOT NULL, `vodPic` TEXT, `vodName` TEXT, "
                + "`vodFlag` TEXT, `vodRemarks` TEXT, `episodeUrl` TEXT, `revSort` INTEGER NOT NULL, "
                + "`revPlay` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `opening` INTEGER NOT NULL, "
                + "`ending` INTEGER NOT NULL, `position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, "
                + "`speed` REAL NOT NULL, `scale` INTEGER NOT NULL, `cid` INTEGER NOT NULL, PRIMARY KEY(`key`))",
        "CREATE TABLE IF NOT EXISTS `Keep` (`key` TEXT NOT NULL, `siteName` TEXT, `vodName` TEXT, `vodPic` TEXT, "
                + "`createTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cid` INTEGER NOT NULL, PRIMARY KEY(`key`))",
        "CREATE TABLE IF NOT EXISTS `Config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, "
                + "`time` INTEGER NOT NULL, `url` TEXT, `json` TEXT, `name` TEXT, `logo` TEXT, `home` TEXT, `parse` TEXT, `notice` TEXT)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_Config_url_type` ON `Config` (`url`, `type`)",
        "CREATE TABLE IF NOT EXISTS `Site` (`key` TEXT NOT NULL, `searchable` INTEGER NOT NULL, "
                + "`changeable` INTEGER NOT NULL, PRIMARY KEY(`key`))",
        "CREATE TABLE IF NOT EXISTS `Live` (`name` TEXT NOT NULL, `boot` INTEGER NOT NULL, `pass` INTEGER NOT NULL, "
                + "PRIMARY KEY(`name`))",
        "CREATE TABLE IF NOT EXISTS `Track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, "
                + "`key` TEXT, `name` TEXT, `format` TEXT, `selected` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `Device` (`uuid` TEXT NOT NULL, `name` TEXT, `ip` TEXT, `type` INTEGER NOT NULL, "
                + "PRIMARY KEY(`uuid`))",
    };

    /** The tables the schema creates. */
    static final String[] TABLES = {"History", "Keep", "Config", "Site", "Live", "Track", "Device"};

    /**
     * volatile, so a thread that sees a non-null instance in get() also sees it fully built.
     */
    private static volatile AppDatabase instance;

    /** Write access for History, made on first use. */
    private app.dao.HistoryDaoImpl historyDao;

    private AppDatabase(DatabaseBuilder builder) {
        super(builder, VERSION);
    }

    /** The database, opened on first use with the application's context. */
    public static AppDatabase get() {
        // Double-checked: the lock is taken only while no instance exists, and the second check
        // stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(new DatabaseBuilder(App.instance));
                }
            }
        }
        return instance;
    }

    /**
     * synchronized, so concurrent first calls share one DAO.
     */
    public synchronized app.dao.HistoryDaoImpl historyDao() {
        if (historyDao == null) {
            historyDao = new app.dao.HistoryDaoImpl(this);
        }
        return historyDao;
    }

    /** Runs a query whose values are bound as parameters; the caller closes the cursor. */
    public Cursor query(String sql, Object... args) {
        // rawQuery takes only strings, so each value is bound as its String.valueOf text: 5 binds
        // as "5". The cast below assumes the base class's connection is an AndroidSqlDatabase.
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) bound[i] = args[i] == null ? null : String.valueOf(args[i]);
        return ((AndroidSqlDatabase) connection).db.rawQuery(sql, bound);
    }

    /** Runs an INSERT, UPDATE or DELETE whose values are bound as parameters. */
    public void execute(String sql, Object... args) {
        ((AndroidSqlDatabase) connection).db.execSQL(sql, args);
    }

    /**
     * Runs an INSERT whose values are bound as parameters and returns the new row's id. Both run in
     * one transaction, so on one connection: with write-ahead logging a query outside it may read
     * through another connection, whose last row id is not this one.
     */
    public long insert(String sql, Object... args) {
        android.database.sqlite.SQLiteDatabase db = ((AndroidSqlDatabase) connection).db;
        db.beginTransaction();
        try {
            execute(sql, args);
            long id;
            // Read inside the transaction, so on the same connection as the INSERT;
            // last_insert_rowid gives one row, which moveToFirst reaches.
            try (Cursor cursor = query("SELECT last_insert_rowid()")) {
                cursor.moveToFirst();
                id = cursor.getLong(0);
            }
            // Without this mark endTransaction rolls the INSERT back; a throw from execute or from
            // the query skips it, so the finally undoes the row.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected void createAllTables(SqlDatabase connection) {
        // Runs the statements in array order, so Config exists before its unique index on url and
        // type.
        for (String sql : SCHEMA) {
            run(connection, sql);
        }
    }

    @Override
    protected void dropAllTables(SqlDatabase connection) {
        // Only tables are dropped; SQLite drops index_Config_url_type together with Config.
        for (String table : TABLES) {
            run(connection, "DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    private static void run(SqlDatabase connection, String sql) {
        // Each statement is stepped once, which is enough for DDL, and try-with-resources closes
        // it even if step throws.
        try (SqlStatement statement = connection.prepare(sql)) {
            statement.step();
        }
    }
}
