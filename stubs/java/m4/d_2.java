/* Stand-in for Media3's WavExtractor (shortened m4 package): a plain stand-in, see extractor.BuiltInExtractor. */
package m4;

/** Media3's WavExtractor; this build reads no such files. */
public final class d_2 extends extractor.BuiltInExtractor {
}
