/* Stand-in for a Media3 caption reader (shortened a5 package): only the members the app calls. */
package a5;

/** Keeps the caption track outputs that cc_data blocks go to. */
public final class n_2 {
    /** The caption track outputs. */
    public t2.j0_2[] i = new t2.j0_2[0];
}
