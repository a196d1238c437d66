/* Stand-in for Media3's Mp3Extractor (shortened y3 package): a plain stand-in, see extractor.BuiltInExtractor. */
package y3;

/** Media3's Mp3Extractor; this build reads no such files. */
public final class d_2 extends extractor.BuiltInExtractor {
}
