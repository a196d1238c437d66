/* Stand-in for AndroidX CardView: only the members the app calls. */
package cards;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a card. Its padding is the shadow insets plus the content padding,
 * applied through applyPadding.
 */
public class CardLayout extends FrameLayout {

    /** The insets the card's shadow takes on each side. */
    public final Rect shadowBounds = new Rect();

    /** The padding of the card's content inside the shadow. */
    public final Rect contentPadding = new Rect();

    public CardLayout(Context context) {
        super(context);
    }

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the card's real padding. */
    public static void applyPadding(CardLayout card, int left, int top, int right, int bottom) {
        // Here plain setPadding also works; CardView ignores it and adds shadow and content
        // padding itself.
        card.setPadding(left, top, right, bottom);
    }
}
