/* Stand-in for Media3's MappingTrackSelector: only the members the app calls; it is a selection.TrackSelector. */
package media.selection;

/** A track selector that maps tracks to renderers. */
public abstract class TrackChooserBase extends selection.TrackSelector {
}
