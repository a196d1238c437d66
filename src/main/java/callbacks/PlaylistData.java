/*
 * Carries a parsed disc's playlists and clip information as raw collections, stored as handed in
 * and not copied.
 */
package callbacks;

import java.util.HashMap;
import java.util.List;

/** A Blu-ray disc's playlists, the one played first, and the clip information of its clips by name. */
public final class PlaylistData {
    /**
     * Untyped; nothing here ties it to an entry of playlists.
     */
    public final Object selected;
    /** The playlists ({@link bluray.PlaylistInfo}) in file-name order. */
    public final List playlists;
    /** {@link bluray.ClipInfo} by 5-digit clip name. */
    public final HashMap clipInfos;

    public PlaylistData(Object selected, List playlists, HashMap clipInfos) {
        this.selected = selected;
        this.playlists = playlists;
        this.clipInfos = clipInfos;
    }
}
