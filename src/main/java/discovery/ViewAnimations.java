/*
 * fadeIn resets a view and plays a 250 ms fade, so a hint appears from transparent every time it
 * is shown.
 */
package discovery;

import android.view.View;

/**
 * Short view animations the screens use to show and hide hints.
 */
public final class ViewAnimations {
    /** How long a fade takes, in milliseconds. */
    private static final long FADE_MILLIS = 250L;

    private ViewAnimations() {
    }

    /** Shows the view and fades it in from transparent. */
    public static void fadeIn(View view) {
        // Stops any animation still running on the view, so it can't keep changing alpha during
        // this fade.
        view.animate().cancel();
        // Alpha goes to 0 before the view becomes visible, so it never shows a frame at its old
        // opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_MILLIS).start();
    }
}
