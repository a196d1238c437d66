/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** An error that stops playback (Media3 PlaybackException), with its error code. */
public class h1_2 extends Exception {
    /** Error code (1004 = initialisation failed, ...). */
    public final int a;

    public h1_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.a = errorCode;
    }
}
