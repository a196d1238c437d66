/* Stand-in for Media3's DefaultTrackSelector.TrackInfo.Factory (shortened n2 package). */
package n2;

/** Builds the selectable track entries of one track group for a renderer. */
public interface o_2 {
    x9.j2_2 a(int rendererIndex, g1.y2_2 group, int[] formatSupport);
}
