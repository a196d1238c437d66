/*
 * Holds a playlist entry's renderer JSON node unchanged so that a related-items list can carry it
 * as an input element.
 */
package app.parse;

import com.grack.nanojson.JsonObject;

import app.input.InputElement;

/** A playlist item of a related-items list, read from its renderer node. */
public final class PlaylistRenderer implements InputElement {
    /** The renderer's JSON node. */
    public final JsonObject node;

    public PlaylistRenderer(JsonObject node) {
        this.node = node;
    }
}
