/* Stand-in for Media3's PsExtractor (shortened l4 package): a plain stand-in, see extractor.BuiltInExtractor. */
package l4;

/** Media3's PsExtractor; this build reads no such files. */
public final class l0_2 extends extractor.BuiltInExtractor {
}
