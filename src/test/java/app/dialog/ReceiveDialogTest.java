/*
 * Runs the receive flow against the local server and a LanDevice. The device posts its history,
 * and the test checks that the ReceiveDialogFragment shows the newest entry with the device's name
 * and that every entry is stored. With the device stopped, a tap on the dialog gives an offline
 * toast and leaves the dialog tappable. With it back and a newer entry added, a tap starts an
 * activity for that entry. The device, the local server and the app server are all stopped in
 * finally.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.Start;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.prefs.Prefs;
import app.server.LocalServer;
import fi.iki.elonen.NanoHTTPD;
import server.AppServer;
import server.LanDevice;

/**
 * Receiving: a device sends its history to this device's local server, the entries land, the
 * newest shows with the sending device, and a tap fetches that device's newest entry and opens it;
 * a device that no longer answers is reported and the entry can be tapped again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReceiveDialogTest {

    private static JsonObject entry(String id, String name, long time) {
        JsonObject item = new JsonObject();
        item.addProperty("key", "s@@@r" + id);
        item.addProperty("siteKey", "s");
        item.addProperty("vodId", "r" + id);
        item.addProperty("vodName", name);
        item.addProperty("createTime", time);
        return item;
    }

    /**
     * Returns the first ReceiveDialogFragment on the activity, or null before one is shown.
     */
    private static ReceiveDialogFragment shown(HomeActivity home) {
        for (Object fragment : home.x0().getFragments()) {
            if (fragment instanceof ReceiveDialogFragment) return (ReceiveDialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void aDeviceSendsItsHistoryAndTheNewestEntryOpensFromIt() throws Exception {
        LocalServer.shutdown();
        Prefs.putString("lan_ip", "127.0.0.2");
        AppServer server = Start.serve();
        LanDevice device = new LanDevice("127.0.0.5", 9981, "Living room");
        device.entries.put("s@@@r1", entry("1", "甲", 1));
        // createTime 2 makes 乙 the newest of the two entries, so it is the one the dialog shows.
        device.entries.put("s@@@r2", entry("2", "乙", 2));
        device.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            HomeActivity home = Start.launch();
            // send posts the device's entries to this device's server on port 9978 and returns the
            // HTTP status.
            assertEquals(200, device.send("http://127.0.0.2:9978", 0));
            // The wait covers both the fragment and its binding, because the fragment can be added
            // before its view exists.
            Start.idle(3000, () -> shown(home) != null && shown(home).binding != null);
            ReceiveDialogFragment dialog = shown(home);
            assertEquals("乙", ((TextView) dialog.binding.name).getText().toString());
            assertEquals("Living room", ((TextView) dialog.binding.from).getText().toString());
            // The older entry is stored as well, not only the one shown.
            assertEquals("甲", History.find("s@@@r1").getVodName());

            // The device is gone: the tap is reported and the entry stays to tap again.
            device.stop();
            dialog.binding.frame.performClick();
            Start.idle(3000, () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("设备已离线", ShadowToast.getTextOfLatestToast());
            // The frame stays enabled after the failure, so the entry can be tapped again.
            assertTrue(dialog.binding.frame.isEnabled());

            // Back, it has watched on: the tap opens its newest entry.
            device.entries.put("s@@@r3", entry("3", "丙", 3));
            device.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            // Clearing the started activities first means the peek below only sees the activity
            // started by this tap.
            shadowOf(home).clearNextStartedActivities();
            dialog.binding.frame.performClick();
            Start.idle(3000, () -> shadowOf(home).peekNextStartedActivity() != null);
            Intent started = shadowOf(home).getNextStartedActivity();
            // The intent carries the entry's vodId as "id" and its vodName as "name".
            assertEquals("r3", started.getStringExtra("id"));
            assertEquals("丙", started.getStringExtra("name"));
        } finally {
            device.stop();
            LocalServer.shutdown();
            Start.stop(server);
        }
    }
}
