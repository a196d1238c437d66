/* Stand-in for AndroidX core's TooltipCompat API 26 helper: only the members the app calls. */
package tooltip;

import android.view.View;

/**
 * Hands a tooltip text to the framework, which shows tooltips itself from API 26 on.
 */
public final class TooltipApi26 {

    private TooltipApi26() {
    }

    public static void setTooltipText(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
