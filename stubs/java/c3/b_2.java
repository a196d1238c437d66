/* Stand-in for Media3's AmrExtractor (shortened c3 package): a plain stand-in, see extractor.BuiltInExtractor. */
package c3;

/** Media3's AmrExtractor; this build reads no such files. */
public final class b_2 extends extractor.BuiltInExtractor {
}
