/* Stand-in for mpv-android's command dispatcher: sends the player's commands to the MpvClient stand-in; only the members the app calls. */
package androidx.media3.mpvplayer.nativebridge;

import android.net.Uri;

import java.util.List;

/** Turns the player's requests into mpv commands on one client; each returns whether mpv took it. */
public final class MpvCommandDispatcher {

    /** Media3's C.TIME_UNSET: no seek target. */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final MpvClient client;

    public MpvCommandDispatcher(MpvClient client) {
        this.client = client;
    }

    /** Loads uri, replacing the current file, with the per-file options ("name=value"). */
    public boolean loadFile(Uri uri, List<String> options) {
        return client.command("loadfile", uri.toString(), "replace", String.join(",", options));
    }

    /** Stops playback and goes idle. */
    public boolean stop() {
        return client.command("stop");
    }

    /** Shows or hides mpv's general statistics page. */
    public boolean toggleGeneralStats() {
        return client.command("script-binding", "stats/display-stats-toggle");
    }

    /**
     * Seeks to positionMs (TIME_UNSET: the start); completion runs once mpv has taken the seek.
     */
    public boolean seekTo(long positionMs, Runnable completion) {
        double seconds = positionMs == TIME_UNSET ? 0.0 : positionMs / 1000.0;
        if (!client.command("seek", String.valueOf(seconds), "absolute+exact")) return false;
        completion.run();
        return true;
    }

    /** Adds an external subtitle track and selects it when select is set. */
    public boolean addSubtitle(media.SubtitleConfig track, boolean select) {
        return client.command("sub-add", String.valueOf(track.uri), select ? "select" : "auto");
    }
}
