/*
 * Runs one parameterised INSERT per entity, with the table and the conflict rule chosen by kind.
 * sql() gives the text and bind() fills its placeholders in column order. After each step,
 * lastRowId checks changes() and then reads last_insert_rowid(), so a statement that wrote nothing
 * reports -1 instead of an earlier row's id. insertAllAndGetIds prepares one statement and reuses
 * it for a whole list. EntityDeleteAdapter shares bindText.
 */
package app.dao;

import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Live;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Track;

import java.util.ArrayList;
import java.util.List;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

/**
 * Writes rows of one table, chosen by kind: 2 History, 3 Keep, 4 Live, 5 Site (each replacing a
 * row with the same key), 6 Track (a new row) and 7 Track (replacing the row with the same id).
 * Values are bound as parameters.
 */
public final class EntityInsertAdapter implements java.util.function.BiFunction<Object, Object, Object> {

    /**
     * Selects both the SQL and the bean class cast in bind; the two must match the entity passed.
     */
    public final int kind;

    public EntityInsertAdapter(int kind) {
        this.kind = kind;
    }

    /** The INSERT statement of this kind. */
    private String sql() {
        // Any kind other than 2 to 6, including 7, gets the Track INSERT OR REPLACE.
        switch (kind) {
            case 2:
                return "INSERT OR REPLACE INTO `History` (`key`,`vodPic`,`vodName`,`vodFlag`,`vodRemarks`,"
                        + "`episodeUrl`,`revSort`,`revPlay`,`createTime`,`opening`,`ending`,`position`,"
                        + "`duration`,`speed`,`scale`,`cid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `Keep` (`key`,`siteName`,`vodName`,`vodPic`,`createTime`,`type`,`cid`)"
                        + " VALUES (?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `Live` (`name`,`boot`,`pass`) VALUES (?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `Site` (`key`,`searchable`,`changeable`) VALUES (?,?,?)";
            case 6:
                return "INSERT INTO `Track` (`id`,`type`,`key`,`name`,`format`,`selected`) VALUES (?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `Track` (`id`,`type`,`key`,`name`,`format`,`selected`) VALUES (?,?,?,?,?,?)";
        }
    }

    /** Binds the entity's columns in the order of {@link #sql()}. */
    private void bind(SqlStatement statement, Object entity) {
        switch (kind) {
            case 2: {
                History history = (History) entity;
                bindText(statement, 1, history.getKey());
                bindText(statement, 2, history.getVodPic());
                bindText(statement, 3, history.getVodName());
                bindText(statement, 4, history.getVodFlag());
                bindText(statement, 5, history.getVodRemarks());
                bindText(statement, 6, history.getEpisodeUrl());
                // Booleans are stored as 1 or 0; speed below is the only REAL column.
                statement.bindLong(7, history.isRevSort() ? 1 : 0);
                statement.bindLong(8, history.isRevPlay() ? 1 : 0);
                statement.bindLong(9, history.getCreateTime());
                statement.bindLong(10, history.getOpening());
                statement.bindLong(11, history.getEnding());
                statement.bindLong(12, history.getPosition());
                statement.bindLong(13, history.getDuration());
                statement.bindDouble(14, history.getSpeed());
                statement.bindLong(15, history.getScale());
                statement.bindLong(16, history.getCid());
                return;
            }
            case 3: {
                Keep keep = (Keep) entity;
                bindText(statement, 1, keep.getKey());
                bindText(statement, 2, keep.getSiteName());
                bindText(statement, 3, keep.getVodName());
                bindText(statement, 4, keep.getVodPic());
                statement.bindLong(5, keep.getCreateTime());
                statement.bindLong(6, keep.getType());
                statement.bindLong(7, keep.getCid());
                return;
            }
            case 4: {
                Live live = (Live) entity;
                bindText(statement, 1, live.getName());
                statement.bindLong(2, live.isBoot() ? 1 : 0);
                statement.bindLong(3, live.isPass() ? 1 : 0);
                return;
            }
            case 5: {
                Site site = (Site) entity;
                bindText(statement, 1, site.getKey());
                statement.bindLong(2, site.isSearchable() ? 1 : 0);
                statement.bindLong(3, site.isChangeable() ? 1 : 0);
                return;
            }
            // Covers both Track kinds, 6 and 7, and any other kind, matching the default SQL.
            default: {
                Track track = (Track) entity;
                // An id of 0 is not set yet: NULL lets SQLite assign the next one.
                if (track.getId() == 0) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, track.getId());
                }
                statement.bindLong(2, track.getType());
                bindText(statement, 3, track.getKey());
                bindText(statement, 4, track.getName());
                bindText(statement, 5, track.getFormat());
                statement.bindLong(6, track.isSelected() ? 1 : 0);
            }
        }
    }

    /**
     * Maps a null string to SQL NULL, so no null is ever passed to bindText.
     */
    static void bindText(SqlStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /** Writes the entity and returns the row id SQLite gave it (-1 when no row was written). */
    public long insertAndGetId(SqlDatabase db, Object entity) {
        // The statement is closed before the row id is read; lastRowId runs its own queries on the
        // same connection.
        try (SqlStatement statement = db.prepare(sql())) {
            bind(statement, entity);
            statement.step();
        }
        return lastRowId(db);
    }

    /** {@link #insertAllAndGetIds} on a connection passed as a plain object (see kotlin.sequences.g_2). */
    @Override
    public Object apply(Object db, Object entities) {
        // A raw List is passed through; each element must be the bean of this kind.
        return insertAllAndGetIds((SqlDatabase) db, (List) entities);
    }

    /** Writes each entity in turn and returns their row ids in the same order. */
    public List<Long> insertAllAndGetIds(SqlDatabase db, List entities) {
        // A null list returns an empty list without preparing a statement.
        List<Long> ids = new ArrayList<>();
        if (entities == null) {
            return ids;
        }
        try (SqlStatement statement = db.prepare(sql())) {
            for (Object entity : entities) {
                // Every parameter is rebound on each pass, so no value carries over from the
                // previous entity.
                bind(statement, entity);
                statement.step();
                // reset lets the same prepared statement step again; changes() still reflects the
                // step just made, because reset does not clear it.
                statement.reset();
                // The ids come back in list order, with -1 for an entity that wrote no row.
                ids.add(lastRowId(db));
            }
        }
        return ids;
    }

    /** The row id of the last row written, or -1 when the last statement changed no row. */
    private static long lastRowId(SqlDatabase db) {
        try (SqlStatement changes = db.prepare("SELECT changes()")) {
            changes.step();
            // last_insert_rowid() keeps the id of the last successful insert on the connection, so
            // this check keeps that stale value from being reported for a statement that wrote
            // nothing.
            if (changes.getLong(0) == 0) {
                return -1;
            }
        }
        try (SqlStatement statement = db.prepare("SELECT last_insert_rowid()")) {
            statement.step();
            return statement.getLong(0);
        }
    }
}
