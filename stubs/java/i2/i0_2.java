/* Stand-in for Media3's MediaPeriodId (shortened i2 package): only the members the app calls. */
package i2;

/** Names one period of a timeline by its uid. */
public final class i0_2 {
    /** The period uid. */
    public final Object a;

    public i0_2(Object periodUid) {
        this.a = periodUid;
    }
}
