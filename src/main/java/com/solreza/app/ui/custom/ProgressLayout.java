/*
 * Wraps content in a FrameLayout that creates its own spinner and empty-note children and walks
 * all children on every state change or child addition, so only one group is visible: the spinner,
 * the note, or every other child. setState stores the number and reapplies it, and showContent
 * picks content or empty from an item count. Children inflated or added later get the current
 * state through onViewAdded, so the order of adding views and setting state does not matter.
 */
package com.solreza.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solreza.app.R;

/**
 * Wraps a screen's content and shows, in its place, a spinner while it loads or a note when it is
 * empty. States: 1 content, 2 loading, 3 empty.
 */
public class ProgressLayout extends FrameLayout {

    private static final int STATE_CONTENT = 1;
    private static final int STATE_PROGRESS = 2;
    private static final int STATE_EMPTY = 3;

    /** Shown in state 2. */
    private final ProgressBar progressView;

    /** Shown in state 3. */
    private final TextView emptyView;

    /**
     * Assigning this field directly changes nothing on screen until the next applyState, which
     * setState or a child addition triggers.
     */
    public int state = STATE_CONTENT;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setText(R.string.error_empty);
        emptyView.setGravity(Gravity.CENTER);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyState();
    }

    /**
     * Shows the content (1), the spinner (2) or the empty note (3).
     */
    public void setState(int state) {
        this.state = state;
        applyState();
    }

    /**
     * Shows the content when there are items, else the empty note; with showEmpty false an empty
     * list shows its (empty) content instead.
     */
    public void showContent(int itemCount, boolean showEmpty) {
        // For example, 0 items with showEmpty true gives state 3, while 0 items with showEmpty
        // false, or any positive count, gives state 1.
        setState(itemCount > 0 || !showEmpty ? STATE_CONTENT : STATE_EMPTY);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        applyState();
    }

    private void applyState() {
        // Skips any call that arrives before the spinner field is assigned.
        if (progressView == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == progressView) {
                visible = state == STATE_PROGRESS;
            } else if (child == emptyView) {
                visible = state == STATE_EMPTY;
            } else {
                // Any child that is neither the spinner nor the note counts as content; a state
                // other than 1, 2 or 3 hides every child.
                visible = state == STATE_CONTENT;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
