/* Stand-in for Media3's TrackSelector.InvalidationListener: only the members the app calls. */
package selection;

/** Told that the track selection must be redone. */
public interface SelectionListener {

    void onInvalidated(Object renderer);
}
