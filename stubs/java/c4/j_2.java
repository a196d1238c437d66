/* Stand-in for Media3's SimpleSubtitleDecoder (shortened c4 package): only the members the app calls. */
package c4;

import java.util.ArrayDeque;

/** A subtitle decoder; released output buffers go back into its queue of free ones. */
public final class j_2 {
    /** The free output buffers. */
    public final ArrayDeque<b4.k_2> b = new ArrayDeque<>();
}
