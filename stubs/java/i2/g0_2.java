/* Stand-in for Media3's MediaPeriod (shortened i2 package): only the members the app calls. */
package i2;

/** A period of media that is prepared before its tracks are read. */
public interface g0_2 extends source.MediaPeriod {
    /** Starts preparing at positionUs; callback is told when done. */
    void g(u6.c_2 callback, long positionUs);
}
