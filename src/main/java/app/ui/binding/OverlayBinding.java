/*
 * Holds the speed label TextView shown over the live player, so other code can update it.
 */
package app.ui.binding;

import android.widget.TextView;

/** The views over the live player: the speed label, which a long press resets to 1.0x. */
public final class OverlayBinding {
    public final TextView anchor;

    public OverlayBinding(TextView anchor) {
        this.anchor = anchor;
    }
}
