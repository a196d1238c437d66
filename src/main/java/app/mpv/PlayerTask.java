/*
 * Whatever the kind, run seeks to windowIndex with TIME_UNSET as the position, so the item starts
 * at its default position rather than at a fixed time.
 */
package app.mpv;

/** A command run on the mpv player's thread (kind 1: seek to the start of a playlist item). */
public final class PlayerTask implements Runnable {

    /** Media3's C.TIME_UNSET: the item's default position. */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final MpvPlayer player;
    public final int windowIndex;
    public final int kind;

    public PlayerTask(MpvPlayer player, int windowIndex, int kind) {
        this.player = player;
        this.windowIndex = windowIndex;
        this.kind = kind;
    }

    @Override
    public void run() {
        player.seekTo(windowIndex, TIME_UNSET);
    }
}
