/*
 * Drives the watch-history screen under Robolectric over rows the test writes itself. It checks
 * the screen's totals, its day headings, opening and deleting a title, clearing everything and
 * syncing with a LAN device. Each test starts from an empty History table and a freshly saved
 * config made the active one, and the screen lists and totals only rows whose cid is that config's
 * id. Rows are written before the activity is built. The main looper is idled after each click so
 * the screen's posted updates have landed before assertions read the views.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DeviceDialog;
import app.dispatch.ApiEndpoints;
import app.prefs.Prefs;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Device;
import com.solreza.app.bean.History;
import com.solreza.app.db.AppDatabase;

import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LanDevice;

/** The watch-history screen on records written through the history DAO into the "tv" database. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * The config saved in setup; its id is the cid that puts a row into the screen's list and
     * totals.
     */
    private Config config;

    @Before
    public void emptyHistoryOnAnActiveConfig() {
        // The database outlives a single test, so rows left by earlier tests are removed first.
        AppDatabase.get().execute("DELETE FROM `History`");
        ApiEndpoints.instance.reset();
        config = Config.create(0).url("http://127.0.0.1/history-test.json").save();
        // A row written with cid config.getId() + 1, as in the first test, is left out of this
        // config's list and totals.
        ApiEndpoints.instance.activeConfig = config;
    }

    /** Writes the entry through the history DAO, off the main thread as the app does. */
    private History write(String key, String name, int cid, long createTime, long position) throws InterruptedException {
        // Every row gets the same remark and a duration of 1,440,000 ms; only the position
        // differs, and it is the position that feeds the total-time figure.
        History history = new History();
        history.setKey(key);
        history.setVodName(name);
        history.setVodRemarks("第2集");
        history.setCid(cid);
        history.setCreateTime(createTime);
        history.setPosition(position);
        history.setDuration(1_440_000L);
        Thread writer = new Thread(() -> AppDatabase.get().historyDao().r(history));
        writer.start();
        // Joining guarantees the row exists before the caller builds the activity, which reads
        // history while it is set up.
        writer.join();
        return history;
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static void positive() {
        // Confirms the latest dialog through its positive button, then idles the main looper so
        // whatever the click posted has run before the caller asserts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsTotalsOpensDeletesOneAndClearsAll() throws InterruptedException {
        // Two rows belong to the active config and one to cid + 1, which must stay out of the list
        // and the totals.
        long now = System.currentTimeMillis();
        write("site1@@@v1", "甲", config.getId(), now, 150_000L);
        write("site1@@@v2", "乙", config.getId(), now - 1000, 60_000L);
        write("site1@@@v3", "丙", config.getId() + 1, now, 600_000L);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Total time sums the listed rows' positions and shows whole minutes: 150,000 + 60,000 =
        // 210,000 ms is 3.5 minutes, shown as 3; counting the third row would give 13.
        assertEquals("3 分钟", text(activity.binding.totalTime));
        assertEquals("2 部", text(activity.binding.totalCount));
        RecyclerView recycler = (RecyclerView) activity.binding.recycler;
        assertEquals(2, recycler.getChildCount());
        // Rows are newest first, so 甲 (now) precedes 乙 (now - 1000); only the first row of a day
        // shows its heading, which is why the second row's heading is hidden.
        View first = recycler.getChildAt(0);
        assertEquals("甲", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("今天", ((TextView) first.findViewById(R.id.group)).getText().toString());
        assertEquals(View.GONE, recycler.getChildAt(1).findViewById(R.id.group).getVisibility());

        // The key site1@@@v1 splits at "@@@" into the site key and the video id handed to the
        // player screen.
        first.findViewById(R.id.card).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("site1", open.getStringExtra("key"));
        assertEquals("v1", open.getStringExtra("id"));

        first.findViewById(R.id.deleteItem).performClick();
        positive();
        assertNull(History.find("site1@@@v1"));
        // With 甲 gone only 乙's 60,000 ms is left, exactly one minute.
        assertEquals("1 分钟", text(activity.binding.totalTime));
        assertEquals("1 部", text(activity.binding.totalCount));
        assertEquals(1, recycler.getChildCount());

        // The options menu has to be created before its items can be selected.
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        positive();
        assertEquals("0 部", text(activity.binding.totalCount));
        assertEquals(0, activity.adapter.getItemCount());
        // The emptied list gives way to the empty note; hidden, it keeps its old row view unlaid, as a real list does.
        assertEquals(View.GONE, recycler.getVisibility());
        // Only the active config's history is cleared.
        assertNotNull(History.find("site1@@@v3"));

        // Resetting forgets the earlier dialogs, so a null latest dialog afterwards proves that
        // clearing an already empty list asks nothing.
        ShadowDialog.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        assertNull(ShadowDialog.getLatestDialog());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void syncWithAPickedDeviceSendsAndMergesBothWays() throws Exception {
        // Sets the lan_ip preference to the loopback address the test device also listens on.
        Prefs.putString("lan_ip", "127.0.0.1");
        // Port 0 lets the server take any free port, so the picker is later given device.baseUrl()
        // rather than a fixed address.
        LanDevice device = new LanDevice("127.0.0.1", 0, "TV box");
        // The second argument runs NanoHTTPD on daemon threads; the finally block stops the server
        // whether or not the assertions pass.
        device.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            long now = System.currentTimeMillis();
            // The device starts with one entry this side lacks: cid 99 and a position of 120,000
            // ms.
            device.entries.put("site2@@@w1", JsonParser.parseString("{\"key\":\"site2@@@w1\",\"vodName\":\"丁\",\"cid\":99"
                    + ",\"createTime\":" + now + ",\"position\":120000}").getAsJsonObject());
            write("site1@@@v1", "甲", config.getId(), now - 1000, 60_000L);
            HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

            // Sync first opens a device picker, and the test answers it by calling onSelected
            // directly instead of tapping a row.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.sync));
            ShadowLooper.idleMainLooper();
            DeviceDialog dialog = (DeviceDialog) activity.x0().getFragments().get(0);
            dialog.onSelected(Device.objectFrom("{\"name\":\"TV box\",\"ip\":\"" + device.baseUrl() + "\"}"));
            // The default mode merges both ways: the screen gains 丁, giving 2 titles and 60,000 +
            // 120,000 = 180,000 ms (3 minutes), and the device gains 甲.
            Start.idle(5000, () -> activity.adapter.getItemCount() == 2);
            assertEquals("2 部", text(activity.binding.totalCount));
            assertEquals("3 分钟", text(activity.binding.totalTime));
            assertEquals("丁", History.find("site2@@@w1").getVodName());
            assertEquals("甲", device.entries.get("site1@@@v1").get("vodName").getAsString());

            // Send only: the device replaces its entries with this device's and answers none.
            Prefs.put(1, "sync_mode");
            // Deleting 丁 locally lets the send-only run show that nothing comes back from the
            // device.
            History.find("site2@@@w1").delete();
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.sync));
            ShadowLooper.idleMainLooper();
            ((DeviceDialog) activity.x0().getFragments().get(0)).onSelected(Device.objectFrom("{\"ip\":\"" + device.baseUrl() + "\"}"));
            // Once the device holds only site1@@@v1, its old 丁 entry has been replaced; the
            // following 300 ms idle with a never-true condition gives any late reply time to
            // arrive before the final checks.
            Start.idle(5000, () -> device.entries.size() == 1);
            Start.idle(300, () -> false);
            assertEquals("[site1@@@v1]", device.entries.keySet().toString());
            assertNull(History.find("site2@@@w1"));
        } finally {
            device.stop();
        }
    }
}
