package app.callbacks;

import fragments.FragmentBase;

/**
 * The player's controls sheet: a fragment whose track panel opens further sheets from it. Its
 * display section keeps the layout store it writes the video scale to and the video output it
 * refreshes afterwards.
 */
public class BaseSheetFragment extends FragmentBase {

    /** Keeps the layout values of the video view. */
    public Object store;
    /** The video output refreshed after a layout change. */
    public Object surface;
}
