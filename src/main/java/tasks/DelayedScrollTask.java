/*
 * When run, scans the children the list's layout manager currently holds and gives focus to the
 * first one whose position, as a_2.L reports it, equals position. kind is stored but never read.
 */
package tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a_2;

/**
 * Posted after a list scrolled to a position. Kind 9 gives the item view at that position focus
 * once the list has laid it out, so key navigation goes on from the item scrolled to.
 */
public final class DelayedScrollTask implements Runnable {
    public final RecyclerView list;
    public final int position;
    public final int kind;

    public DelayedScrollTask(RecyclerView list, int position, int kind) {
        this.list = list;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        a_2 layoutManager = list.getLayoutManager();
        // A list without a layout manager has no children to scan, so the task does nothing.
        if (layoutManager == null) {
            return;
        }
        // Only views that are laid out are scanned; if the position has no view yet, nothing gets
        // focus.
        for (int i = 0; i < layoutManager.w(); i++) {
            View child = layoutManager.v(i);
            if (a_2.L(child) == position) {
                child.requestFocus();
                return;
            }
        }
    }
}
