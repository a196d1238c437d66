/* Stand-in for Media3's ProgressiveMediaSource extractor-factory lambda (kind 12: a bundled adapter over an ExtractorsFactory), shortened b3 package. */
package b3;

/** Makes the extractors a progressive source reads its media with. */
public final class a_2 {
    public final t2.t_2 extractorsFactory;
    public final int kind;

    public a_2(t2.t_2 extractorsFactory, int kind) {
        this.extractorsFactory = extractorsFactory;
        this.kind = kind;
    }

    /** The extractors to use, fresh for each load. */
    public t2.q_2[] createExtractors() {
        return extractorsFactory.c();
    }
}
