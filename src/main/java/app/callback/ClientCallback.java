package app.callback;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

/** What the mpv client tells a player: its events and the changes of the properties it observes. */
public interface ClientCallback extends MpvClient.EventObserver {
}
