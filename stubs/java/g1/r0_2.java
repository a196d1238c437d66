/* Stand-in for Media3's MediaItem.LiveConfiguration.Builder (shortened g1 package): the media.LiveBuilder stand-in under its shortened name. */
package g1;

/** Collects an item's live-offset targets; see {@link media.LiveBuilder}. */
public class r0_2 extends media.LiveBuilder {
}
