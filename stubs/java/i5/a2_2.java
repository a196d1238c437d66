/* Stand-in for AndroidX RecyclerView's ViewBoundsCheck.Callback, under its shortened name. */
package i5;

import android.view.View;

/** What a bounds check asks a layout manager: its children, and where the parent and each child start and end. */
public interface a2_2 {
    /** getChildAt. */
    View o(int index);

    /** getParentStart. */
    int f();

    /** getParentEnd. */
    int m();

    /** getChildStart. */
    int c(View view);

    /** getChildEnd. */
    int p(View view);
}
