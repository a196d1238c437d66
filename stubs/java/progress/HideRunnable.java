/* Stand-in for Material Components' progress-indicator delayed hide: only the members the app calls. */
package progress;

import android.view.View;

/**
 * Hides a progress indicator and records that it is no longer shown.
 */
public class HideRunnable implements Runnable {

    public final ProgressIndicator indicator;

    public HideRunnable(ProgressIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        // Hides at once with no hide animation, unlike Material's delayed hide, which first hides
        // the drawable animated.
        indicator.setVisibility(View.INVISIBLE);
        indicator.shownAt = -1L;
    }
}
