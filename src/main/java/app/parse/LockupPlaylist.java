/*
 * Tags a lockup node as a playlist input element. It keeps the nanojson node and does no parsing
 * itself.
 */
package app.parse;

import com.grack.nanojson.JsonObject;

import app.input.InputElement;

/** A playlist item of a related-items list, read from its lockup view model. */
public final class LockupPlaylist implements InputElement {
    /** The renderer's JSON node. */
    public final JsonObject node;

    public LockupPlaylist(JsonObject node) {
        this.node = node;
    }
}
