/* Stand-in for AndroidX RecyclerView's LayoutParams, under its shortened name: only the members the app calls. */
package i5;

import android.view.ViewGroup;

/**
 * Layout params of a RecyclerView's item view: a width, a height and margins.
 */
public class c1_2 extends ViewGroup.MarginLayoutParams {

    public c1_2(int width, int height) {
        super(width, height);
    }

    public c1_2(ViewGroup.LayoutParams source) {
        super(source);
    }

    public c1_2(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
