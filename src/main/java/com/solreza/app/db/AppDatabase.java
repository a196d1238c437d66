package com.solreza.app.db;

import com.solreza.app.App;

import app.database.DatabaseBase;
import app.database.DatabaseBuilder;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;

/**
 * The app's local database "tv": watch history and the other records the app keeps.
 */
public final class AppDatabase extends DatabaseBase {
    /** The schema version. */
    public static final int VERSION = 1;

    /** The schema: one CREATE TABLE per table. */
    static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS `History` (`key` TEXT NOT NULL, `vodPic` TEXT, `vodName` TEXT, "
                + "`vodFlag` TEXT, `vodRemarks` TEXT, `episodeUrl` TEXT, `revSort` INTEGER NOT NULL, "
                + "`revPlay` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `opening` INTEGER NOT NULL, "
                + "`ending` INTEGER NOT NULL, `position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, "
                + "`speed` REAL NOT NULL, `scale` INTEGER NOT NULL, `cid` INTEGER NOT NULL, PRIMARY KEY(`key`))",
    };

    /** The tables the schema creates. */
    static final String[] TABLES = {"History"};

    private static volatile AppDatabase instance;

    private AppDatabase(DatabaseBuilder builder) {
        super(builder, VERSION);
    }

    /** The database, opened on first use with the application's context. */
    public static AppDatabase get() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(new DatabaseBuilder(App.instance));
                }
            }
        }
        return instance;
    }

    @Override
    protected void createAllTables(SqlDatabase connection) {
        for (String sql : SCHEMA) {
            run(connection, sql);
        }
    }

    @Override
    protected void dropAllTables(SqlDatabase connection) {
        for (String table : TABLES) {
            run(connection, "DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    private static void run(SqlDatabase connection, String sql) {
        try (SqlStatement statement = connection.prepare(sql)) {
            statement.step();
        }
    }
}
