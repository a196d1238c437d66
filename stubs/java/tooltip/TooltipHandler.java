/* Stand-in for AppCompat's TooltipCompatHandler: only the members the app calls. */
package tooltip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a tooltip for a view below API 26: a long click on the anchor shows the text in a popup
 * above it for a few seconds. At most one tooltip is shown, and one is pending, at a time.
 */
public final class TooltipHandler implements View.OnLongClickListener, View.OnAttachStateChangeListener {

    /** How long a tooltip stays up after a long click, in milliseconds. */
    private static final long SHOW_DURATION_MS = 2500L;

    /** The handler whose anchor is waiting to show its tooltip, or null. */
    public static TooltipHandler pending;

    /** The handler whose tooltip is on screen, or null. */
    public static TooltipHandler active;

    /** The view the tooltip belongs to. */
    public final View anchor;

    public final CharSequence text;

    private final Runnable hideRunnable = this::hide;

    private PopupWindow popup;

    public TooltipHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        // Only a long-click listener is set in this stub, while AppCompat's handler also sets a
        // hover listener, so hovering over the anchor shows nothing here.
        anchor.setOnLongClickListener(this);
        anchor.setLongClickable(true);
    }

    /** Makes handler the pending one, dropping the anchor callbacks of the previous one. */
    public static void setPending(TooltipHandler handler) {
        if (pending != null) {
            // This stub drops the pending handler's hide task, while AppCompat cancels the pending
            // handler's delayed show.
            pending.anchor.removeCallbacks(pending.hideRunnable);
        }
        pending = handler;
    }

    @Override
    public boolean onLongClick(View view) {
        show();
        return true;
    }

    /** Shows the text above the anchor and hides it again after a few seconds. */
    public void show() {
        if (!anchor.isAttachedToWindow()) {
            return;
        }
        setPending(null);
        if (active != null) {
            active.hide();
        }
        active = this;
        TextView label = new TextView(anchor.getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        int pad = Math.round(8 * anchor.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad / 2, pad, pad / 2);
        // A plain TextView with fixed colours and padding takes the place of AppCompat's themed
        // tooltip layout.
        label.setBackground(new ColorDrawable(0xE6616161));
        popup = new PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, anchorX(), anchorY());
        anchor.addOnAttachStateChangeListener(this);
        anchor.postDelayed(hideRunnable, SHOW_DURATION_MS);
    }

    /** Takes the tooltip off the screen, if it is shown. */
    public void hide() {
        if (active == this) {
            active = null;
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
            anchor.removeOnAttachStateChangeListener(this);
        }
        if (pending == this) {
            setPending(null);
        }
        anchor.removeCallbacks(hideRunnable);
    }

    private int anchorX() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return location[0];
    }

    private int anchorY() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return Math.max(0, location[1] - anchor.getHeight());
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        hide();
    }
}
