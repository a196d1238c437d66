/* Stand-in for AndroidX Core's ViewCompat: only the members the app calls. */
package viewcompat;

import java.util.WeakHashMap;

/** View helpers. */
public class ViewSupport {
    /** Per-view helper objects, dropped with their views. */
    public static final WeakHashMap VIEW_CACHE = new WeakHashMap();
}
