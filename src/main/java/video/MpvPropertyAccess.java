package video;

import java.util.Collections;
import java.util.List;

/**
 * The video-effect state of the Media3 engine: the colour filter handed to the player, the
 * adjustment it shows, and whether a filter list is applied.
 */
public final class MpvPropertyAccess {

    /** The filter whose matrix the player applies. */
    public final ColorAdjuster colorFilter = new ColorAdjuster();
    /** Keeps the adjustment the player shows. */
    public final ColorAdjuster colorState = new ColorAdjuster();
    /** The effect list the player gets: the colour filter. */
    public final List<Object> filters = Collections.singletonList(colorFilter);
    /** Set while the player holds the filter list; cleared when an empty list was sent. */
    public boolean applied;
}
