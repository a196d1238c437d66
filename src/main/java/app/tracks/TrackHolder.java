/*
 * Wraps one owner object, fixed at construction and exposed as a field.
 */
package app.tracks;

/** Holds the session host whose queue the loaded items go to. */
public class TrackHolder {

    public final Object owner;

    public TrackHolder(Object owner) {
        this.owner = owner;
    }
}
