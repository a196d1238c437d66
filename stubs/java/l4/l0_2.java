/* Stand-in for Media3's PsExtractor (shortened l4 package): a plain stand-in, see extractor.BuiltInExtractor. */
package l4;

/** Media3's PsExtractor; this build reads no such files. */
public final class l0_2 extends extractor.BuiltInExtractor {
    public final j1.o0_2 timestampAdjuster;
    public final n_2 streams;
    public final t2.a0_2 seekMap;

    public l0_2() {
        this(null, null, null);
    }

    /** A reader of a DVD title's program stream, with its streams and seek points (either may be null). */
    public l0_2(j1.o0_2 timestampAdjuster, n_2 streams, t2.a0_2 seekMap) {
        this.timestampAdjuster = timestampAdjuster;
        this.streams = streams;
        this.seekMap = seekMap;
    }
}
