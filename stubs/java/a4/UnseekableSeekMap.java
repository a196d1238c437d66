/* Stand-in for Media3's SeekMap.Unseekable under the a4 package the MMT extractor imports: it is seek.UnseekableSeekMap. */
package a4;

/** A seek map for media that can only be read from the start; see {@link seek.UnseekableSeekMap}. */
public class UnseekableSeekMap extends seek.UnseekableSeekMap {

    public UnseekableSeekMap(long durationUs) {
        super(durationUs);
    }
}
