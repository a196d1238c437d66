/* Stand-in for Media3's TsExtractor (shortened l4 package): a plain stand-in, see extractor.BuiltInExtractor. */
package l4;

/** Media3's TsExtractor; this build reads no such files. */
public final class q0_2 extends extractor.BuiltInExtractor {

    /**
     * Mode ignored, unlike TsExtractor.
     */
    public q0_2(int mode) {
    }
}
