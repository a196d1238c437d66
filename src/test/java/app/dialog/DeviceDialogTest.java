/*
 * Drives the LAN scan through a DeviceDialog. lan_ip is set to loopback, and one LanDevice listens
 * inside that /24. The test checks that the scan lists exactly that device, that a HostProbe
 * against a port with no listener changes nothing, and that refresh empties the list and scans
 * again. It also checks the sync button's stored mode. The LanDevice is stopped in finally.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.discovery.ExecutorHolder;
import app.discovery.HostProbe;
import app.prefs.Prefs;

import com.solreza.app.App;
import com.solreza.app.Start;
import com.solreza.app.bean.Device;

import fi.iki.elonen.NanoHTTPD;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.LanDevice;

/**
 * The LAN device scan: the dialog probes the /24 of the "lan_ip" setting (here loopback) on the
 * scan port and lists the device that answers /device; an address where nothing answers adds
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DeviceDialogTest {

    @Test
    public void scanListsTheDeviceThatAnswersAndAClosedAddressAddsNothing() throws Exception {
        app.server.LocalServer.shutdown();
        Prefs.putString("lan_ip", "127.0.0.1");
        LanDevice scanned = new LanDevice("127.0.0.14", 9978, "TV box");
        scanned.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        int closedPort;
        // Binding port 0 gets a free port number. Closing the socket right away leaves that port
        // with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DeviceDialog dialog = new DeviceDialog();
            // Showing the dialog starts the scan, with no further call needed.
            dialog.p0(activity.x0(), null);
            Start.idle(10000, () -> !dialog.deviceAdapter.differ.currentList.isEmpty());
            List<Device> listed = (List) dialog.deviceAdapter.differ.currentList;
            assertEquals(1, listed.size());
            assertEquals("TV box", listed.get(0).getName());
            // The listed host is the device's base URL, not just its address.
            assertEquals(scanned.baseUrl(), listed.get(0).getHost());
            assertEquals(View.VISIBLE, dialog.binding.recycler.getVisibility());

            // A scanned address where nothing answers adds nothing (ScanActivityTest scans one that does).
            ExecutorHolder.executeNetwork(new HostProbe(dialog.scanner, "http://127.0.0.1:" + closedPort, 0));
            Start.idle(1000, () -> false);
            assertEquals(1, dialog.deviceAdapter.differ.currentList.size());

            // Refresh clears the list and scans again; the sync button steps the saved mode.
            dialog.binding.refreshButton.performClick();
            // Two waits are needed: first for the list to empty, then for the new scan to fill it.
            // Otherwise the second wait could pass on the old list.
            Start.idle(1000, () -> dialog.deviceAdapter.differ.currentList.isEmpty());
            Start.idle(10000, () -> !dialog.deviceAdapter.differ.currentList.isEmpty());
            assertEquals(1, dialog.deviceAdapter.differ.currentList.size());
            // One click moves sync_mode from 0 to 1, and the button's tag holds the mode as the
            // string "1".
            dialog.binding.syncButton.performClick();
            assertEquals(1, Prefs.get(0, "sync_mode"));
            assertEquals("1", dialog.binding.syncButton.getTag());
        } finally {
            scanned.stop();
        }
    }
}
