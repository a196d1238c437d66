/* Stand-in for Material Components' SwipeDismissBehavior: only the members the app calls. */
package com.google.android.material.behavior;

/**
 * Lets a view be dismissed by swiping it sideways.
 */
public class SwipeDismissBehavior {

    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** Which way a swipe dismisses the view. */
    public int d = SWIPE_DIRECTION_ANY;

    /** Whether the view may be dismissed at all. */
    public boolean dismissible = true;

    /** canSwipeDismissView: whether the view may be swiped away now. */
    public boolean w() {
        // The stub handles no touches, so nothing here ever swipes a view away.
        return dismissible;
    }
}
