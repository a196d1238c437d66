/*
 * Writes History rows straight into the app database's SQLite file, then runs HistoryQuery on the
 * same connection and checks which rows it returns and in what order. The test builds HistoryQuery
 * from a cid, a time and a last argument. With a last argument of 0 it yields a list of up to 60
 * rows, newest first. With 1 it yields a single History, or null when no row is new enough.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.solreza.app.App;
import com.solreza.app.bean.History;
import com.solreza.app.db.AppDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sqlite.AndroidSqlDatabase;

/** A site's history since a time, read from the "tv" database on a real SQLite file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HistoryQueryTest {

    /**
     * Every column gets a value. position is derived as createTime * 10, so the row made at 1064
     * reads back 10640. insertOrThrow throws on a failed insert, such as a duplicate key, where
     * insert would quietly return -1.
     */
    private static void insert(SQLiteDatabase db, String key, int cid, long createTime) {
        ContentValues row = new ContentValues();
        row.put("key", key);
        row.put("vodName", "name " + key);
        row.put("vodRemarks", "EP" + createTime);
        row.put("revSort", 0);
        row.put("revPlay", 1);
        row.put("createTime", createTime);
        row.put("opening", 0);
        row.put("ending", 0);
        row.put("position", createTime * 10);
        row.put("duration", 1_440_000L);
        row.put("speed", 1.5);
        row.put("scale", 2);
        row.put("cid", cid);
        db.insertOrThrow("History", null, row);
    }

    @Test
    public void findsNewestHistoryOfOneConfigSinceATime() {
        AppDatabase database = AppDatabase.get();
        // The cast reaches the raw SQLiteDatabase under the connection, so rows go in without
        // passing through the query under test.
        SQLiteDatabase db = ((AndroidSqlDatabase) database.connection).db;
        // Builds 65 cid 1 rows with createTime 1000 to 1064, keyed site@0 to site@64, plus one
        // older cid 1 row and one cid 2 row.
        for (int i = 0; i < 65; i++) {
            insert(db, "site@" + i, 1, 1000 + i);
        }
        insert(db, "old", 1, 999);
        insert(db, "other", 2, 5000);

        List<History> list = (List<History>) new HistoryQuery(1, 1000, 0).invoke(database.connection);
        // Only 60 come back: site@64 at 1064 down to site@5 at 1005, so the oldest cid 1 rows fall
        // past the cap.
        assertEquals(60, list.size());
        assertEquals("site@64", list.get(0).getKey());
        assertEquals("site@5", list.get(59).getKey());
        History first = list.get(0);
        // A full row is mapped back: 1064 * 10 = 10640, speed 1.5 as a float, revPlay 1 as true,
        // and vodPic, never written, as null.
        assertEquals(10640, first.getPosition());
        assertEquals(1.5f, first.getSpeed(), 0f);
        assertTrue(first.isRevPlay());
        assertEquals(1, first.getCid());
        assertNull(first.getVodPic());

        // The cid 2 row was written at 5000, so a time of 0 finds it and a time of 5001 finds
        // nothing.
        History newest = (History) new HistoryQuery(2, 0, 1).invoke(database.connection);
        assertEquals("other", newest.getKey());
        assertNull(new HistoryQuery(2, 5001, 1).invoke(database.connection));
    }
}
