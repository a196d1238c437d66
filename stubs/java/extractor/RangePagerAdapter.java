/* Stand-in for Media3's TrackOutput under the name RangePagerAdapter the MMT readers use: a subtype of extractor.TrackOutput with no members of its own. */
package extractor;

/** Receives one track's format and samples, as {@link TrackOutput} does. */
public interface RangePagerAdapter extends TrackOutput {
}
