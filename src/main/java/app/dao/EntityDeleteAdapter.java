/*
 * Runs one parameterised DELETE or UPDATE per call. The parity of kind picks the statement and the
 * range picks the table. sql() chooses the text and bind() fills the placeholders in that text's
 * order. handle() steps the statement and then asks SQLite how many rows changed. accept() lets
 * callers pass the connection untyped. The entity passed in must be the bean class that matches
 * kind, or the cast in bind() throws.
 */
package app.dao;

import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Live;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Track;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

/**
 * Deletes (even kinds) or updates (odd kinds) the row of one entity by its primary key: 4/5
 * History, 6/7 Keep, 8/9 Live, 10/11 Site, 12/13 Track. Values are bound as parameters.
 */
public final class EntityDeleteAdapter implements java.util.function.BiConsumer<Object, Object> {

    /**
     * Fixed at construction; each call both builds the SQL and picks the cast from it, so the two
     * always agree.
     */
    public final int kind;

    public EntityDeleteAdapter(int kind) {
        this.kind = kind;
    }

    /** The DELETE or UPDATE statement of this kind. */
    private String sql() {
        // Any kind outside 4 to 12, including 13, falls to the Track UPDATE.
        switch (kind) {
            case 4:
                return "DELETE FROM `History` WHERE `key` = ?";
            case 5:
                // The key is set to the entity's own key and also matched on it, so an update
                // never moves a row to another key.
                return "UPDATE OR ABORT `History` SET `key` = ?,`vodPic` = ?,`vodName` = ?,`vodFlag` = ?,"
                        + "`vodRemarks` = ?,`episodeUrl` = ?,`revSort` = ?,`revPlay` = ?,`createTime` = ?,"
                        + "`opening` = ?,`ending` = ?,`position` = ?,`duration` = ?,`speed` = ?,`scale` = ?,"
                        + "`cid` = ? WHERE `key` = ?";
            case 6:
                return "DELETE FROM `Keep` WHERE `key` = ?";
            case 7:
                return "UPDATE OR ABORT `Keep` SET `key` = ?,`siteName` = ?,`vodName` = ?,`vodPic` = ?,"
                        + "`createTime` = ?,`type` = ?,`cid` = ? WHERE `key` = ?";
            case 8:
                return "DELETE FROM `Live` WHERE `name` = ?";
            case 9:
                return "UPDATE OR ABORT `Live` SET `name` = ?,`boot` = ?,`pass` = ? WHERE `name` = ?";
            case 10:
                return "DELETE FROM `Site` WHERE `key` = ?";
            case 11:
                return "UPDATE OR ABORT `Site` SET `key` = ?,`searchable` = ?,`changeable` = ? WHERE `key` = ?";
            case 12:
                return "DELETE FROM `Track` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `Track` SET `id` = ?,`type` = ?,`key` = ?,`name` = ?,`format` = ?,"
                        + "`selected` = ? WHERE `id` = ?";
        }
    }

    /** Binds the key (delete) or all columns then the key (update). */
    private void bind(SqlStatement statement, Object entity) {
        // Odd kinds update. Kind 12 reaches the default branch with update false and binds only
        // the id.
        boolean update = kind % 2 == 1;
        // SQLite parameters are 1-based; next counts up through the SET columns so that the WHERE
        // key lands right after them.
        int next = 1;
        switch (kind) {
            case 4:
            case 5: {
                History history = (History) entity;
                if (update) {
                    EntityInsertAdapter.bindText(statement, next++, history.getKey());
                    EntityInsertAdapter.bindText(statement, next++, history.getVodPic());
                    EntityInsertAdapter.bindText(statement, next++, history.getVodName());
                    EntityInsertAdapter.bindText(statement, next++, history.getVodFlag());
                    EntityInsertAdapter.bindText(statement, next++, history.getVodRemarks());
                    EntityInsertAdapter.bindText(statement, next++, history.getEpisodeUrl());
                    // Booleans are stored as 1 or 0.
                    statement.bindLong(next++, history.isRevSort() ? 1 : 0);
                    statement.bindLong(next++, history.isRevPlay() ? 1 : 0);
                    statement.bindLong(next++, history.getCreateTime());
                    statement.bindLong(next++, history.getOpening());
                    statement.bindLong(next++, history.getEnding());
                    statement.bindLong(next++, history.getPosition());
                    statement.bindLong(next++, history.getDuration());
                    statement.bindDouble(next++, history.getSpeed());
                    statement.bindLong(next++, history.getScale());
                    statement.bindLong(next++, history.getCid());
                }
                // For an update, next is 17 here (16 SET columns); for a delete it is still 1.
                EntityInsertAdapter.bindText(statement, next, history.getKey());
                return;
            }
            case 6:
            case 7: {
                Keep keep = (Keep) entity;
                if (update) {
                    EntityInsertAdapter.bindText(statement, next++, keep.getKey());
                    EntityInsertAdapter.bindText(statement, next++, keep.getSiteName());
                    EntityInsertAdapter.bindText(statement, next++, keep.getVodName());
                    EntityInsertAdapter.bindText(statement, next++, keep.getVodPic());
                    statement.bindLong(next++, keep.getCreateTime());
                    statement.bindLong(next++, keep.getType());
                    statement.bindLong(next++, keep.getCid());
                }
                // 8 for an update (7 columns), 1 for a delete.
                EntityInsertAdapter.bindText(statement, next, keep.getKey());
                return;
            }
            case 8:
            case 9: {
                Live live = (Live) entity;
                if (update) {
                    EntityInsertAdapter.bindText(statement, next++, live.getName());
                    statement.bindLong(next++, live.isBoot() ? 1 : 0);
                    statement.bindLong(next++, live.isPass() ? 1 : 0);
                }
                // 4 for an update, 1 for a delete.
                EntityInsertAdapter.bindText(statement, next, live.getName());
                return;
            }
            case 10:
            case 11: {
                Site site = (Site) entity;
                if (update) {
                    EntityInsertAdapter.bindText(statement, next++, site.getKey());
                    statement.bindLong(next++, site.isSearchable() ? 1 : 0);
                    statement.bindLong(next++, site.isChangeable() ? 1 : 0);
                }
                // 4 for an update, 1 for a delete.
                EntityInsertAdapter.bindText(statement, next, site.getKey());
                return;
            }
            default: {
                Track track = (Track) entity;
                if (update) {
                    statement.bindLong(next++, track.getId());
                    statement.bindLong(next++, track.getType());
                    EntityInsertAdapter.bindText(statement, next++, track.getKey());
                    EntityInsertAdapter.bindText(statement, next++, track.getName());
                    EntityInsertAdapter.bindText(statement, next++, track.getFormat());
                    statement.bindLong(next++, track.isSelected() ? 1 : 0);
                }
                // The Track key is the numeric id, bound as a long: index 7 for an update, 1 for a
                // delete.
                statement.bindLong(next, track.getId());
            }
        }
    }

    /** Deletes or updates the entity's row and returns how many rows changed. */
    /** {@link #handle} on a connection passed as a plain object (see kotlin.sequences.g_2). */
    @Override
    public void accept(Object db, Object entity) {
        // The row count from handle is dropped; the cast throws ClassCastException if db is not a
        // SqlDatabase.
        handle((SqlDatabase) db, entity);
    }

    public int handle(SqlDatabase db, Object entity) {
        // try-with-resources closes the statement even when binding or stepping throws, so the
        // changes() query below runs on a finished statement.
        try (SqlStatement statement = db.prepare(sql())) {
            bind(statement, entity);
            statement.step();
        }
        // changes() reports the rows touched by the most recent INSERT, UPDATE or DELETE on this
        // connection, which is the statement just run: 0 when no row had the key.
        try (SqlStatement changes = db.prepare("SELECT changes()")) {
            changes.step();
            // The count is narrowed to int.
            return (int) changes.getLong(0);
        }
    }
}
