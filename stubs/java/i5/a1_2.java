/* Stand-in for AndroidX RecyclerView's ItemDecoration, under its shortened name: only the members the app calls. */
package i5;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds space around the item views of a RecyclerView it is added to.
 */
public abstract class a1_2 {

    /**
     * getItemOffsets: fills outRect with the space to leave on each side of view; none by default.
     */
    public void a(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }
}
