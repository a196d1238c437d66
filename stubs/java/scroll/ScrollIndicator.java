/* Stand-in for AndroidX RecyclerView's FastScroller: only the members the app calls. */
package scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A scroll indicator that fades in and out: the animator's value is the indicator's alpha, and
 * animationState is 0 hidden, 1 showing, 2 shown, 3 hiding.
 */
public class ScrollIndicator {
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;

    public ScrollIndicator(View indicator) {
        animator.addUpdateListener(a -> indicator.setAlpha((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike RecyclerView's FastScroller, an end after a cancel is not skipped, and no
                // redraw or hidden-state change follows.
                animationState = (Float) animator.getAnimatedValue() == 0.0f ? 0 : 2;
            }
        });
    }
}
