/* Stand-in for Media3's Ac3Extractor (shortened l4 package): a plain stand-in, see extractor.BuiltInExtractor. */
package l4;

/** Media3's Ac3Extractor; this build reads no such files. */
public final class a_2 extends extractor.BuiltInExtractor {
}
