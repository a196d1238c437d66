/* Stand-in for Media3's AdtsExtractor (shortened l4 package): a plain stand-in, see extractor.BuiltInExtractor. */
package l4;

/** Media3's AdtsExtractor; this build reads no such files. */
public final class e_2 extends extractor.BuiltInExtractor {

    /**
     * Flags ignored, unlike AdtsExtractor.
     */
    public e_2(int flags) {
    }
}
