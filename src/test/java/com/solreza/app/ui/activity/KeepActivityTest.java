/*
 * Drives the favourites grid over Keep rows the test saves directly. It covers ordering, opening a
 * title, deletes in selection mode, clearing everything, back navigation and a two-way sync with a
 * LAN device. Setup empties the Keep table and saves a fresh active config whose id every saved
 * row carries. The delete menu item works in two steps: first it turns on selection mode, where a
 * tap deletes instead of opening, and pressed again it asks to clear everything. Back follows the
 * same layering, leaving selection mode before it closes the screen.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DeviceDialog;
import app.dispatch.ApiEndpoints;
import app.prefs.Prefs;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.bean.Config;
import com.solreza.app.bean.Device;
import com.solreza.app.bean.Keep;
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

/** The favourites grid on records the Keep bean writes into the "tv" database. */
@RunWith(RobolectricTestRunner.class)
public class KeepActivityTest {

    /**
     * The config saved in setup; keep() stamps its id on every row as the cid.
     */
    private Config config;

    @Before
    public void noFavouritesOnAnActiveConfig() {
        // Removes favourites left in the shared database by earlier tests.
        AppDatabase.get().execute("DELETE FROM `Keep`");
        ApiEndpoints.instance.reset();
        config = Config.create(0).url("http://127.0.0.1/keep-test.json").save();
        ApiEndpoints.instance.activeConfig = config;
    }

    /**
     * Saves on the calling thread, unlike the history test's writer thread, so the row exists once
     * save returns.
     */
    private void keep(String key, String name, int type, long createTime) {
        Keep keep = new Keep();
        keep.setKey(key);
        keep.setVodName(name);
        keep.setSiteName("站点");
        keep.setType(type);
        keep.setCid(config.getId());
        keep.setCreateTime(createTime);
        keep.save();
    }

    private static String name(RecyclerView recycler, int index) {
        return ((TextView) recycler.getChildAt(index).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void gridOpensSelectsDeletesOneThenAll() {
        keep("site1@@@a", "甲", 0, 100);
        keep("site1@@@b", "乙", 0, 300);
        keep("site1@@@c", "丙", 0, 200);
        // Type 1 with a live key; the grid shows only the three type-0 rows.
        keep("live@@@d", "直播", 1, 400);

        KeepActivity activity = Robolectric.buildActivity(KeepActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView recycler = (RecyclerView) activity.binding.store;
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, recycler.getChildCount());
        // Newest createTime comes first: 乙 (300), 丙 (200), 甲 (100).
        assertEquals("乙", name(recycler, 0));
        assertEquals("甲", name(recycler, 2));
        // Each card's delete marker stays hidden until selection mode.
        assertEquals(View.GONE, recycler.getChildAt(0).findViewById(R.id.delete).getVisibility());

        recycler.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        // The key site1@@@b splits at "@@@" into the site key and the video id.
        assertEquals("site1", open.getStringExtra("key"));
        assertEquals("b", open.getStringExtra("id"));

        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        // The first press of delete turns on selection mode and shows each card's delete marker.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.adapter.selectionMode);
        assertEquals(View.VISIBLE, recycler.getChildAt(0).findViewById(R.id.delete).getVisibility());

        // In selection mode a tap removes the favourite and starts no activity, and 丙 moves to the
        // front.
        recycler.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(Keep.find("site1@@@b"));
        assertEquals(2, recycler.getChildCount());
        assertEquals("丙", name(recycler, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pressed a second time, delete asks to clear all favourites; confirming empties the grid
        // and the stored list.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清空全部收藏吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.adapter.getItemCount());
        assertTrue(Keep.getVod().isEmpty());

        // Back first leaves selection mode, then closes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(activity.adapter.selectionMode);
        assertFalse(activity.isFinishing());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void syncWithADeviceKeepsItsFavouriteUnderItsConfigHere() throws Exception {
        Prefs.putString("lan_ip", "127.0.0.1");
        LanDevice device = new LanDevice("127.0.0.1", 0, "TV box");
        device.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            // The device lists its config 99 by URL, which lets this side map the entry's cid to a
            // config of its own.
            device.configs = JsonParser.parseString("[{\"id\":99,\"type\":0,\"url\":\"http://127.0.0.1/other.json\"}]").getAsJsonArray();
            // A favourite from the device's config 99 that is newer (500) than the local one
            // (100).
            device.entries.put("site9@@@z", JsonParser.parseString("{\"key\":\"site9@@@z\",\"vodName\":\"戊\",\"cid\":99,\"createTime\":500}").getAsJsonObject());
            keep("site1@@@a", "甲", 0, 100);
            KeepActivity activity = Robolectric.buildActivity(KeepActivity.class).setup().get();

            activity.onOptionsItemSelected(new RoboMenuItem(R.id.sync));
            ShadowLooper.idleMainLooper();
            ((DeviceDialog) activity.x0().getFragments().get(0)).onSelected(Device.objectFrom("{\"ip\":\"" + device.baseUrl() + "\"}"));
            Start.idle(5000, () -> activity.adapter.getItemCount() == 2);
            assertEquals(2, activity.adapter.getItemCount());
            // The synced entry comes first as the newest; its cid is the local id of the config
            // found by that URL, not the device's 99.
            Keep synced = Keep.getVod().get(0);
            assertEquals("戊", synced.getVodName());
            assertEquals(Config.find("http://127.0.0.1/other.json", 0).getId(), synced.getCid());
            assertNotEquals(99, synced.getCid());
            // The local favourite was sent to the device as well.
            assertTrue(device.entries.containsKey("site1@@@a"));
        } finally {
            device.stop();
        }
    }
}
