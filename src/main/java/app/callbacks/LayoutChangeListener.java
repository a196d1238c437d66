/*
 * Responds to a view's layout changes on behalf of one owner, chosen by kind, so one listener
 * class serves a player fragment's settings popup, an overflow panel, a carousel, a debug helper
 * and two player activities. Several branches compare new and old bounds and act only on a size
 * change. Branches that need finished layout use view.post, so their work runs after the current
 * layout pass. kind and owner are fixed at construction, and the owner must have the type its
 * branch casts to.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.media3.exoplayer.util.DebugTextViewHelper;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.solreza.app.ui.activity.LiveActivity;
import com.solreza.app.ui.activity.VideoActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Selects the branch; any value other than 0 to 4 is treated as the video activity case.
     */
    public final int kind;
    public final Object owner;

    public LayoutChangeListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0: {
                PlayerFragment fragment = (PlayerFragment) this.owner;
                int offset = fragment.popupMargin;
                PopupWindow popup = fragment.settingsWindow;
                // Only a change in width or height counts, so a pure move with the same size
                // leaves the popup alone. The popup is placed at the view's top-right, offset by
                // the margin. For example, fragment width 1080, a 400x300 popup and margin 16 give
                // x 664 and y -316, and -1 keeps the current size.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
                        && popup.isShowing()) {
                    fragment.refreshPopup();
                    popup.update(view, fragment.getWidth() - popup.getWidth() - offset,
                            -popup.getHeight() - offset, -1, -1);
                }
                return;
            }
            case 1: {
                OverflowAnimator overflow = (OverflowAnimator) this.owner;
                View anchor = overflow.anchor;
                // Anchor and panel sizes are content sizes with padding removed, so the comparison
                // below uses like with like.
                int anchorWidth = anchor.getWidth() - anchor.getPaddingLeft() - anchor.getPaddingRight();
                int anchorHeight = anchor.getHeight() - anchor.getPaddingBottom() - anchor.getPaddingTop();
                View panel = overflow.panel;
                int panelWidthOuter = OverflowAnimator.measureWidth(panel);
                int panelWidth = 0;
                if (panel != null) {
                    int paddingLeft = panel.getPaddingLeft();
                    panelWidth = panelWidth + paddingLeft + panel.getPaddingRight();
                }
                panelWidth = panelWidthOuter - panelWidth;
                int panelHeightOuter;
                // Panel height includes vertical margins when its layout params carry them; a null
                // panel counts as zero.
                if (panel == null) {
                    panelHeightOuter = 0;
                } else {
                    panelHeightOuter = panel.getHeight();
                    ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        panelHeightOuter += params.topMargin + params.bottomMargin;
                    }
                }
                int panelHeight = 0;
                if (panel != null) {
                    int paddingTop = panel.getPaddingTop();
                    panelHeight = panelHeight + paddingTop + panel.getPaddingBottom();
                }
                panelHeight = panelHeightOuter - panelHeight;
                // The required width is the larger of the panel's inner width and the title width
                // plus the actions width.
                int headerWidth = OverflowAnimator.measureWidth(overflow.title);
                headerWidth += OverflowAnimator.measureWidth(overflow.actions);
                int requiredWidth = Math.max(panelWidth, headerWidth);
                View footer = overflow.footer;
                int footerHeightOuter;
                if (footer == null) {
                    footerHeightOuter = 0;
                } else {
                    footerHeightOuter = footer.getHeight();
                    ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        footerHeightOuter += params.topMargin + params.bottomMargin;
                    }
                }
                int verticalChrome = footerHeightOuter;
                // The footer's outer height is counted twice. For example, anchor content 400x300,
                // panel inner size 350x200, title plus actions 300 and footer 40 give a required
                // 350x280, both below the anchor, so the panel is not compact.
                int requiredHeight = panelHeight + verticalChrome * 2;
                // Compact mode when the content does not fit inside the anchor.
                boolean isCompact = anchorWidth <= requiredWidth || anchorHeight <= requiredHeight;
                // The mode task is posted only when the mode flips, so repeated layouts in the
                // same mode do nothing.
                if (overflow.compact != isCompact) {
                    overflow.compact = isCompact;
                    view.post(new OverflowTask(overflow, 1));
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                // In full mode, a width change posts the second overflow task even if the mode did
                // not change.
                if (!overflow.compact && widthChanged) {
                    view.post(new OverflowTask(overflow, 2));
                }
                return;
            }
            case 2:
                ((DebugTextViewHelper) this.owner).e(view);
                return;
            case 3: {
                CarouselLayoutManager manager = (CarouselLayoutManager) this.owner;
                // The carousel task is posted only when the size changes, not on a pure move.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new app.dispatch.TaskRunnable(manager, 22));
                }
                return;
            }
            case 4: {
                LiveActivity activity = (LiveActivity) this.owner;
                // Both activity branches recompute the overlay's source rectangle from the view on
                // every layout change, whether or not the size changed.
                activity.overlay.updateSourceRect(activity, view);
                return;
            }
            default: {
                VideoActivity activity = (VideoActivity) this.owner;
                activity.overlay.updateSourceRect(activity, view);
            }
        }
    }
}
