/* Stand-in for AndroidX CoordinatorLayout: a framework FrameLayout with only the members the app calls. */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The top-level container of a screen: it stacks its children as a FrameLayout does and hands the
 * nested scrolls of a scrolling child to the behaviors of its children.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Behavior behaviorOf(View child) {
        // generateLayoutParams is not overridden, so children inflated from XML get FrameLayout
        // params and their app:layout_behavior is never applied, unlike AndroidX.
        return child.getLayoutParams() instanceof LayoutParams ? ((LayoutParams) child.getLayoutParams()).behavior : null;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean accepted = false;
        // GONE children are asked too; AndroidX skips them.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            LayoutParams params = behavior == null ? null : (LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.nestedScrollAccepted = behavior.t(this, view, child, axes, 0);
                accepted |= params.nestedScrollAccepted;
            }
        }
        return accepted;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior behavior = behaviorOf(view);
            if (behavior != null && ((LayoutParams) view.getLayoutParams()).nestedScrollAccepted) {
                // AndroidX then calls onDependentViewChanged on dependent children and clears
                // accepted flags when the scroll stops; this stub does neither.
                behavior.onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0, new int[2]);
            }
        }
    }

    /** The layout parameters of a child: the FrameLayout ones and the child's behavior. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public Behavior behavior;
        /** Whether the behavior took part in the nested scroll under way. */
        boolean nestedScrollAccepted;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    /** What a child does when its siblings scroll. */
    public abstract static class Behavior<V extends View> {

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** onStartNestedScroll under its shortened name: whether the child follows this scroll. */
        public boolean t(CoordinatorLayout parent, View child, View directTargetChild, int axes, int type) {
            return false;
        }

        /** A sibling scrolled; the consumed distances are how far it moved. */
        public void onNestedScroll(CoordinatorLayout parent, V child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        }
    }
}
