/*
 * A plain mutable holder that ties one player holder to its current surface, surface size and mpv
 * client. Only the player link is fixed. The surface, size and client are public fields that other
 * code replaces as the surface comes and goes, and this class does no synchronization of its own.
 */
package app.video;

import android.view.Surface;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import app.mpv.tracks.FlagPair;

/**
 * The mpv player's output surface and its size, which go into the options of each new file, with
 * the client that is told of them and the player holder they belong to.
 */
public class SurfaceState {

    /**
     * What setSurface reports when nothing was attached or detached: not done (first false) and
     * nothing made stale (second false).
     */
    public static final FlagPair defaultFlags = new FlagPair(false, false);

    /** The holder of the player this surface belongs to. */
    public final playback.PlayerHolder player;
    /** The mpv client told of surface changes. */
    public MpvClient client;
    /** The surface video is drawn on, or null while there is none. */
    public Surface surface;
    /** The surface's size in pixels; 0×0 until known. */
    public j1.d0_2 surfaceSize = new j1.d0_2(0, 0);

    public SurfaceState(playback.PlayerHolder player) {
        this.player = player;
    }
}
