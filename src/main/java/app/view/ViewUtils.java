/*
 * Inflates adapter layouts with an inflater taken from the parent's context, so the views use that
 * context's theme.
 */
package app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers for adapters.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Inflates layout with the inflater of parent's context, into root when attach is set. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // Root and parent may differ; parent only supplies the context.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
