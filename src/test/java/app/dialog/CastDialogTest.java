/*
 * Runs casting end to end against in-process servers: a Renderer for the UPnP side and a LanDevice
 * for the LAN scan. A CastDialog opens the DeviceDialog, and rows appear as the control point and
 * the scan find devices. A click on the renderer's row makes it play. The DlnaManager held by
 * DlnaHolder then drives the renderer, and the test reads the state back from the renderer's
 * transport. Both servers are stopped in finally, so a failed assertion leaves no port bound for
 * later tests.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dlna.DlnaHolder;
import app.dlna.DlnaManager;
import app.prefs.Prefs;

import com.solreza.app.App;
import com.solreza.app.Start;
import com.solreza.app.bean.CastVideo;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.UpnpService;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.protocol.RetrieveRemoteDescriptors;
import org.jupnp.support.model.TransportState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fi.iki.elonen.NanoHTTPD;
import server.LanDevice;
import server.Renderer;

/**
 * Cast: the device list shows a loopback renderer and a device that the LAN scan finds, a tap on the renderer sends it the playing video's URL through this
 * device's local server, and the control point then pauses, seeks, plays and stops it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CastDialogTest {

    /** The listed device row whose name is {@code name}, or null. */
    private static View row(DeviceDialog dialog, String name) {
        // The binding is null until the dialog's view exists, so the polling loops below can call
        // this before the list is shown.
        if (dialog.binding == null) return null;
        for (int i = 0; i < dialog.binding.recycler.getChildCount(); i++) {
            View row = dialog.binding.recycler.getChildAt(i);
            // Rows are matched by the exact text of their name view.
            if (name.equals(((TextView) row.findViewById(com.solreza.app.R.id.name)).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void sendsThePlayingVideoToARendererAndControlsIt() throws Exception {
        // jUPnP's setting keeps the control point on the loopback interface.
        System.setProperty("org.jupnp.network.useInterfaces",
                NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()).getName());
        app.server.LocalServer.shutdown();
        Prefs.putString("lan_ip", "127.0.0.2");
        Renderer renderer = new Renderer("Loopback TV");
        // The second argument to NanoHTTPD's start runs the server on daemon threads.
        renderer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        // This device answers the LAN scan on port 9978 and is listed as "TV box".
        LanDevice device = new LanDevice("127.0.0.9", 9978, "TV box");
        device.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        DlnaManager manager = DlnaHolder.manager;
        try {
            // The renderer announces itself once the list shows: the control point reads its description.
            UpnpService service = manager.getService();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CastDialog cast = new CastDialog();
            // The start position of 5000 ms reaches the renderer as 5 seconds.
            cast.video = new CastVideo("Movie", "/storage/movie.mp4", 5000);
            cast.show(activity);
            // Each Start.idle call waits, up to the given milliseconds, for its condition. Here it
            // waits until the CastDialog has put its DeviceDialog on the activity.
            Start.idle(2000, () -> !activity.x0().getFragments().isEmpty());
            DeviceDialog dialog = (DeviceDialog) activity.x0().getFragments().get(0);
            // The list holds the renderer the control point meets and the device the LAN scan finds.
            Start.idle(5000, () -> row(dialog, "TV box") != null);
            // The descriptor retrieval is run directly, with the renderer's UDN, an 1800 second
            // lifetime, its descriptor URL and the loopback address. This makes the control point
            // register the renderer without waiting for discovery traffic.
            new RetrieveRemoteDescriptors(service, new RemoteDevice(new RemoteDeviceIdentity(
                    renderer.device.getIdentity().getUdn(), 1800, renderer.descriptorUrl(), null,
                    InetAddress.getLoopbackAddress()))).run();
            Start.idle(5000, () -> row(dialog, "Loopback TV") != null);
            assertNotNull(row(dialog, "TV box"));

            row(dialog, "Loopback TV").performClick();
            Renderer.Transport transport = renderer.transport();
            // The click sends the URL to the renderer and starts playback, which shows as PLAYING
            // on the renderer's transport.
            Start.idle(5000, () -> transport.state == TransportState.PLAYING);
            assertEquals("http://127.0.0.2:9978/file//storage/movie.mp4", transport.uri);
            assertEquals(5, transport.positionSeconds);

            // Each command is checked right after the call with no idling, so pause, seek, play
            // and stop reach the renderer before they return. The seek of 65000 ms lands as 65
            // seconds.
            manager.pause();
            assertEquals(TransportState.PAUSED_PLAYBACK, transport.state);
            manager.seek(65000);
            assertEquals(65, transport.positionSeconds);
            manager.play();
            assertEquals(TransportState.PLAYING, transport.state);
            manager.stop();
            assertEquals(TransportState.STOPPED, transport.state);
            // error stays null while every command succeeds.
            assertNull(manager.error);

            // A renderer that went away is reported.
            renderer.stop();
            manager.play();
            // With the renderer down, the same play call leaves a non-null error.
            assertNotNull(manager.error);
        } finally {
            // On the normal path the renderer is stopped a second time here.
            device.stop();
            renderer.stop();
        }
    }
}
