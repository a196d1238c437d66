/* Stand-in for Media3's TrackSelector as the player builder's factory makes it; it is a render.TrackSelector. */
package selection;

/** A track selector the player builder gets from its factory. */
public abstract class TrackSelector extends render.TrackSelector {
}
