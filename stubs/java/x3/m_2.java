/* Stand-in for Media3's FragmentedMp4Extractor (shortened x3 package): a plain stand-in, see extractor.BuiltInExtractor. */
package x3;

/** Media3's FragmentedMp4Extractor; this build reads no such files. */
public final class m_2 extends extractor.BuiltInExtractor {

    /**
     * Both arguments are ignored here, while Media3's extractor keeps and uses them.
     */
    public m_2(b4.l_2 subtitleParserFactory, int flags) {
    }
}
