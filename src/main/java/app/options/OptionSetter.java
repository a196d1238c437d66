/*
 * Pairs the native MpvClient with an MpvProvider and forwards each option write straight to the
 * client as a string. Surface binding comes from the inherited SurfaceHolderBinder.
 */
package app.options;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import app.provider.MpvProvider;

/** Writes mpv options on the player's native client, and binds the video surface view to it. */
public final class OptionSetter extends app.surface.SurfaceHolderBinder {
    public final MpvClient client;
    public final MpvProvider provider;

    public OptionSetter(MpvClient client, MpvProvider provider) {
        this.client = client;
        this.provider = provider;
    }

    /** Sets the option on the client. */
    public void setOption(String name, String value) {
        client.setOptionString(name, value);
    }
}
