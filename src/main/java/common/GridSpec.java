/*
 * Derives grid columns from the screen width, and card pixel size from those columns and a style's
 * ratio; cardSize calls spanCount so both agree.
 */
package common;

import android.app.Activity;

import app.discovery.DisplayUtils;
import com.solreza.app.bean.Style;

/** Grid sizing of the card lists: how many columns fit, and each card's size. */
public final class GridSpec {

    /** Narrowest a card may be, in dp. */
    private static final int MIN_CARD_WIDTH_DP = 110;
    /** Space around each card, in dp. */
    private static final int SPACING_DP = 8;

    private GridSpec() {
    }

    /** Columns that fit the screen width, at least 2. */
    public static int spanCount(Activity activity) {
        int width = DisplayUtils.getScreenWidth(activity);
        int cell = DisplayUtils.dpToPx(MIN_CARD_WIDTH_DP + SPACING_DP);
        // If the screen is 1080 px and the cell converts to 354 px, 1080 / 354 gives 3 columns;
        // narrow screens still get 2, and the inner max avoids dividing by zero.
        return Math.max(2, width / Math.max(1, cell));
    }

    /** Width and height of one card in px: the screen split in spanCount columns, height by the style's ratio. */
    public static int[] cardSize(Activity activity, Style style) {
        int span = spanCount(activity);
        // Spacing sits on both outer edges and between cards, so there are span + 1 gaps: with 3
        // columns and 24 px spacing, (1080 - 96) / 3 = 328 px.
        int width = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(SPACING_DP) * (span + 1)) / span;
        // A ratio of zero or below falls back to square cards; a ratio of 0.75 makes a 328 px card
        // 437 px tall.
        float ratio = style.getRatio() > 0 ? style.getRatio() : 1f;
        return new int[]{width, (int) (width / ratio)};
    }
}
