/*
 * Pairs a lockup node with the LivePlaybackController used to read its upload date, as a source
 * element. Construction stores both and parses nothing.
 */
package app.parse;

import com.grack.nanojson.JsonObject;

import app.element.SourceElement;
import app.live.playback.LivePlaybackController;

/** A video item of a related-items list, read from its lockup view model. */
public final class LockupVideo implements SourceElement {
    /** The renderer's JSON node. */
    public final JsonObject node;
    /** The controller whose time rules read the item's upload date. */
    public final LivePlaybackController timeParser;

    public LockupVideo(JsonObject node, LivePlaybackController timeParser) {
        this.node = node;
        this.timeParser = timeParser;
    }
}
