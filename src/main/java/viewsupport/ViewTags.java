/*
 * One shared map; a value that refers back to its own view keeps that entry alive.
 */
package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-view state kept outside the views, weakly keyed so views are not kept alive.
 */
public final class ViewTags {

    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();

    private ViewTags() {
    }
}
