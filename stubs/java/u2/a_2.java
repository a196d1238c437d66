/* Stand-in for Media3's FlacExtractor (shortened u2 package): a plain stand-in, see extractor.BuiltInExtractor. */
package u2;

/** Media3's FlacExtractor; this build reads no such files. */
public final class a_2 extends extractor.BuiltInExtractor {
}
