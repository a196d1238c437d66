/*
 * Holds what will be cast: the video, its play state and extra form fields. show() opens a
 * DeviceDialog that scans automatically and points back to this object. When the user picks a
 * device, cast() runs off the main thread. A device with a renderer goes through the DLNA manager;
 * any other device gets an HTTP POST to its push route. The outcome is only logged.
 */
package app.dialog;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.solreza.app.bean.CastVideo;
import com.solreza.app.bean.Device;

import app.discovery.ExecutorHolder;
import app.dlna.DlnaHolder;
import logging.Logger;
import network.HttpClientHolder;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The cast: it shows the device dialog, which lists the media renderers that the DLNA control
 * point finds and the devices running the app that a LAN scan finds, and sends {@link #video} to
 * the one tapped: a renderer plays it, a device running the app gets it at its local server's push
 * route (&lt;host&gt;/action?do=push) with {@link #params}.
 */
public final class CastDialog {
    /** The video to send. */
    public CastVideo video;
    /** Whether the video was playing (video screen) or paused (live screen) when the dialog opened. */
    public boolean playing;
    public boolean paused;
    /** Form fields that go with the video, such as its "history" entry as JSON. */
    public final FormBody.Builder params = new FormBody.Builder();

    /**
     * The dialog gets a back-reference to this object, so its selection can call cast.
     */
    public void show(FragmentActivity activity) {
        DeviceDialog dialog = new DeviceDialog();
        dialog.cast = this;
        dialog.autoScan = true;
        dialog.p0(activity.x0(), null);
    }

    /** Sends the video to the device in the background. */
    public void cast(Device device) {
        // The video is read once here, so a later change to the field does not alter this send.
        CastVideo sent = video;
        // The manager's onChange is cleared before the background send is queued.
        DlnaHolder.manager.onChange = null;
        ExecutorHolder.executeNetwork(() -> {
            // A device with a renderer takes the DLNA path and never gets the HTTP request.
            if (device.getRenderer() != null) {
                DlnaHolder.manager.cast(device.getRenderer(), sent);
                return;
            }
            // The URL is encoded with Uri.encode before it goes into the query; params.build()
            // takes the builder's fields as they are at that moment.
            Request request = new Request.Builder().url(device.getHost() + "/action?do=push&url=" + Uri.encode(sent.url))
                    .post(params.build()).build();
            // try-with-resources closes the response; only the status code is logged, and any
            // failure is logged rather than thrown, so the caller never learns the result.
            try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
                Logger.log("Cast to " + device.getHost() + ": " + response.code());
            } catch (Exception e) {
                Logger.error("Cast to " + device.getHost() + ": " + e.getMessage());
            }
        });
    }
}
