/* Stand-in for a Media3 content-steering manifest (shortened p2 package): only the members the app calls. */
package p2;

/** A steering update: how long it holds (d, seconds) and the pathway clones it asks for (e). */
public final class c_2 {
    public final long d;
    public final x9.w0_2<a_2> e;

    public c_2(long ttlSeconds, x9.w0_2<a_2> pathwayClones) {
        this.d = ttlSeconds;
        this.e = pathwayClones;
    }
}
