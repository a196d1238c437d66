/*
 * Turns a playback address into one a renderer can fetch when the object is built, so the three
 * public fields are ready to send.
 */
package com.solreza.app.bean;

import app.discovery.StorageUtils;
import app.net.LocalAddress;
import app.playback.PlaybackController;

/**
 * The video a cast sends to a renderer: its title, a URL the renderer can reach and where to
 * start. Local paths and file, asset and proxy URLs go through this device's local server, whose
 * loopback address becomes this device's LAN address.
 */
public final class CastVideo {
    public final String name;
    public final String url;
    /** Where to start in ms; the unset time value (C.TIME_UNSET) starts where the renderer likes. */
    public final long position;

    public CastVideo(String name, String url, long position) {
        this.name = name;
        String local = url.startsWith("/") ? "file://" + url : url;
        this.url = StorageUtils.toProxyUrl(local).replace("127.0.0.1", LocalAddress.getIp());
        this.position = position;
    }

    /** The controller's playing video, to start at {@code position}. */
    public static CastVideo create(PlaybackController controller, long position) {
        return new CastVideo(controller.getTitle(), controller.getUrl(), position);
    }
}
