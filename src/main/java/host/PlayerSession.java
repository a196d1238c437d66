/*
 * Immutable bundle of mpv session objects typed as Object, so callers cast each field to its real
 * type. kind is stored alongside and is not interpreted here.
 */
package host;

/**
 * The mpv player's session objects the playback controller works with: the player's flags, the
 * player itself, its playback state, the seek flags, the playlist and the view of its properties.
 */
public final class PlayerSession {

    public final Object flags;
    public final Object player;
    public final Object playbackState;
    public final Object seekFlags;
    public final Object playlist;
    public final Object viewBundle;
    public final int kind;

    public PlayerSession(Object flags, Object player, Object playbackState, Object seekFlags, Object playlist,
            Object viewBundle, int kind) {
        this.flags = flags;
        this.player = player;
        this.playbackState = playbackState;
        this.seekFlags = seekFlags;
        this.playlist = playlist;
        this.viewBundle = viewBundle;
        this.kind = kind;
    }
}
