/*
 * Bundles an observed mpv property's name, format, filter and three handler slots as fixed fields;
 * the of factory fills only the flag slot.
 */
package app.property;

/**
 * One mpv property the player observes: its name, the mpv format it is read in (3 flag, 4
 * int64, 5 double, 0 none) and what runs when it changes. The filter decides whether a change
 * applies to the current state; a null filter lets every change through. Each format has its
 * own handler slot, and slots a format does not use stay null.
 */
public final class PropertySpec {
    public final Object name;
    public final int format;
    public final Object filter;
    public final Object longHandler;
    public final Object flagHandler;
    public final Object doubleHandler;

    /**
     * The constructor does not check that the filled slot matches the format; that pairing is left
     * to callers such as of.
     */
    public PropertySpec(Object name, int format, Object filter, Object longHandler, Object flagHandler,
                        Object doubleHandler) {
        this.name = name;
        this.format = format;
        this.filter = filter;
        this.longHandler = longHandler;
        this.flagHandler = flagHandler;
        this.doubleHandler = doubleHandler;
    }

    /** A flag property (format 3). */
    public static PropertySpec of(Object name, Object filter, Object flagHandler) {
        // Only flagHandler is filled here; the int64 and double slots are null.
        return new PropertySpec(name, 3, filter, null, flagHandler, null);
    }
}
