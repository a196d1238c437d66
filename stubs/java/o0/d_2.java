/* Stand-in for an AndroidX window-insets state holder (shortened o0 package): only the members the app calls. */
package o0;

import java.util.ArrayList;

/** Keeps the last current and stable insets a view received and the callbacks that follow them. */
public final class d_2 {
    /** The registered callbacks ({@link a_2}). */
    public final ArrayList b = new ArrayList();
    /** The last current insets, or null before the first. */
    public b0.d_2 c;
    /** The last stable insets, or null before the first. */
    public b0.d_2 d;
}
