/*
 * Pairs an integer track type with an untyped format object, both fixed at construction.
 */
package app.tracks;

/** A track a track listener hears about: its type and format. */
public class TrackInfo {

    public final int type;
    public final Object format;

    public TrackInfo(int type, Object format) {
        this.type = type;
        this.format = format;
    }
}
