/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** Timed metadata (Media3 Metadata): entries that apply at one presentation time. */
public final class d1_2 {
    /** Presentation time in microseconds, or C.TIME_UNSET. */
    public final long a;
    public final c1_2[] b;

    public d1_2(long presentationTimeUs, c1_2... entries) {
        this.a = presentationTimeUs;
        this.b = entries;
    }
}
