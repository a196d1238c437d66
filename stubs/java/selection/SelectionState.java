/* Stand-in for Media3's TrackSelection state defaults: only the members the app calls. */
package selection;

/** The track selection a source starts with; DEFAULT selects nothing in particular. */
public final class SelectionState {

    public static final SelectionState DEFAULT = new SelectionState();
}
