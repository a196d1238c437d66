package video;

/**
 * The mpv player's colour state: the adjustments asked for last, those pushed to mpv last, whether
 * pushing is enabled, and the property writer they are pushed through.
 */
public final class ColorController {

    /** The latest adjustments asked for. */
    public Object pending;
    /** The adjustments mpv was last given. */
    public Object applied;
    /** Supplies whether colours may be pushed now. */
    public Object enabledSupplier;
    /** Holds the property table the colours are written to. */
    public Object wrapper;
}
