/*
 * Keeps the OSD surface and its format next to the mpv client. refresh sends the stored surface
 * again only when a surface exists and the handle reports it is attached; otherwise it does
 * nothing. surface and format are plain mutable fields set from outside, and format is not read
 * here.
 */
package osd;

import android.view.Surface;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import common.SharedHandle;
import util.OsdFormat;

/**
 * Draws mpv's on-screen display into a separate surface: keeps that surface, its format and the
 * client it is handed to.
 */
public final class SocialHeaderBinding {

    public final MpvClient client;

    /** The player handle; the client is only told about surfaces while it is attached. */
    public final SharedHandle handle;

    /** The OSD surface, or null. */
    public Surface surface;

    /** The size and pixel format of the OSD surface, or null while unknown. */
    public OsdFormat format;

    public SocialHeaderBinding(MpvClient client, SharedHandle handle) {
        this.client = client;
        this.handle = handle;
    }

    /** Hands the current surface to the client again, so mpv redraws the OSD at the current format. */
    public void refresh() {
        if (surface != null && handle.isAttached()) {
            client.replaceOsdSurface(surface);
        }
    }
}
