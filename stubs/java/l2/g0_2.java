/* Stand-in for Media3's PreloadMediaSource (shortened l2 package): only the members the app calls. */
package l2;

/** A media source that can prepare its first period before it is played. */
public abstract class g0_2 {
    /** Whether the preload pass already ran for this source. */
    public boolean A;
    /** The owner whose h is the preload manager. */
    public final Owner l;
    /** The allocator periods are created with. */
    public final Object q;
    /** The start position of preloading in microseconds. */
    public final long w;
    /** Whether the source was released. */
    private boolean released;

    protected g0_2(j_2 manager, Object allocator, long startPositionUs) {
        this.l = new Owner(manager);
        this.q = allocator;
        this.w = startPositionUs;
    }

    /** Holds the preload manager. */
    public static final class Owner {
        public final j_2 h;

        Owner(j_2 manager) {
            this.h = manager;
        }
    }

    /** Whether the source was released. */
    public boolean F() {
        return released;
    }

    /** Creates the period for id, wrapped so it can be prepared ahead. */
    public Object c(i2.i0_2 id, Object allocator, long startPositionUs) {
        return new z_2(createPeriod(id, allocator, startPositionUs));
    }

    /** Creates the wrapped period of the underlying source. */
    protected abstract i2.g0_2 createPeriod(i2.i0_2 id, Object allocator, long startPositionUs);

    /** Ends preloading of this source: releases it. */
    public void I() {
        released = true;
    }
}
