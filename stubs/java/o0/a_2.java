/* Stand-in for an AndroidX window-insets callback entry (shortened o0 package): only the members the app calls. */
package o0;

import java.util.ArrayList;

/** One registered insets callback with the listeners it feeds. */
public final class a_2 {
    /** The listeners of this callback. */
    public final ArrayList a = new ArrayList();
}
