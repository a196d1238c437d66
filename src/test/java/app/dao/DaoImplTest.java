/*
 * Puts each DAO, for history, keep, live, site and track rows, through one insert, update and
 * delete cycle on AppDatabase. Results are checked with the beans' own finders or with a raw query
 * on the table. All of this runs as one task on a single-thread executor, and get() blocks until
 * it finishes. Any failed assertion inside comes back wrapped in an ExecutionException.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.Gson;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Live;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Track;
import com.solreza.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DAOs write through their adapters, off the main thread as Room requires. */
@RunWith(RobolectricTestRunner.class)
public class DaoImplTest {

    private static ArrayList<Object> list(Object... items) {
        return new ArrayList<>(List.of(items));
    }

    /** The flag columns of the one row of a table, or "" when it has none. */
    private static String flags(String table, String a, String b) {
        // Reads only the first row and joins the two int columns with a comma, so boot and pass
        // both set give "1,1".
        try (Cursor cursor = AppDatabase.get().query("SELECT * FROM `" + table + "`")) {
            if (!cursor.moveToFirst()) return "";
            return cursor.getInt(cursor.getColumnIndexOrThrow(a)) + "," + cursor.getInt(cursor.getColumnIndexOrThrow(b));
        }
    }

    @Test
    public void eachDaoInsertsUpdatesAndDeletesItsRows() throws Exception {
        AppDatabase db = AppDatabase.get();
        // Emptying the tables first means each check sees only the row this test writes.
        for (String table : new String[]{"History", "Keep", "Live", "Site", "Track"}) db.execute("DELETE FROM `" + table + "`");
        // Returning null makes the lambda a Callable, so it may throw; get() waits for it and
        // rethrows.
        Executors.newSingleThreadExecutor().submit(() -> {
            History history = new History();
            history.setKey("s@@@1");
            history.setPosition(10);
            db.historyDao().r(history);
            history.setPosition(20);
            db.historyDao().H(list(history));
            // The position set to 20 after the first write is the one find returns.
            assertEquals(20, History.find("s@@@1").getPosition());
            db.historyDao().G(history);
            assertNull(History.find("s@@@1"));

            KeepDaoImpl keeps = new KeepDaoImpl(db);
            Keep keep = new Keep();
            keep.setKey("s@@@2");
            keep.setVodName("旧");
            keeps.r(keep);
            keep.setVodName("新");
            keeps.H(list(keep));
            assertEquals("新", Keep.getVod().get(0).getVodName());
            keeps.G(keep);
            assertTrue(Keep.getVod().isEmpty());

            LiveDaoImpl lives = new LiveDaoImpl(db);
            // Gson fills only the name; boot(true) and pass(true) return the same Live, so they
            // chain.
            Live live = new Gson().fromJson("{\"name\":\"tv\"}", Live.class).boot(true);
            lives.t(live);
            lives.H(list(live.pass(true)));
            assertEquals("1,1", flags("Live", "boot", "pass"));
            lives.G(live);
            assertEquals("", flags("Live", "boot", "pass"));

            SiteDaoImpl sites = new SiteDaoImpl(db);
            Site site = Site.get("k", "站").setSearchable(true);
            sites.u(List.of(site));
            sites.H(list(site.setChangeable(false).setSearchable(false)));
            assertEquals("0,0", flags("Site", "searchable", "changeable"));
            sites.G(site);
            assertEquals("", flags("Site", "searchable", "changeable"));

            TrackDaoImpl tracks = new TrackDaoImpl(db);
            // Both tracks share the key "v" and must get two distinct ids; once the first is gone,
            // "English" is first for "v".
            List ids = tracks.s(List.of(new Track(1, "中文", "srt").key("v"), new Track(2, "English", "ass").key("v")));
            assertEquals(2, ids.size());
            assertNotEquals(ids.get(0), ids.get(1));
            Track first = Track.find("v").get(0);
            first.setSelected(true);
            tracks.H(list(first));
            assertTrue(Track.find("v").get(0).isSelected());
            tracks.G(first);
            assertEquals("English", Track.find("v").get(0).getName());
            return null;
        }).get();
    }
}
