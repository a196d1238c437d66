/*
 * Defines the change codes and two shortcuts that build an event and post it on the default
 * EventHub; subscribers compare type with the constants to decide what to reload. dispatch sends
 * THEME and notifyChanged sends HISTORY, while KEEP has no shortcut and goes through the
 * constructor.
 */
package app.events;

import bus.EventHub;

/**
 * Posted on the event bus when stored data changes and screens should reload: type 3 is the
 * history, 4 the favourites, 6 the theme (HomeActivity recreates itself).
 */
public class HistoryEvent {

    /** The history list changed. */
    public static final int HISTORY = 3;
    /** The favourites changed. */
    public static final int KEEP = 4;
    /** The theme or wallpaper colour changed. */
    public static final int THEME = 6;

    /** Which data changed. */
    public final int type;

    /**
     * type is not checked against the constants, so any int is carried as given.
     */
    public HistoryEvent(int type) {
        this.type = type;
    }

    /** Tells the screens that the theme changed. */
    public static void dispatch() {
        EventHub.getDefault().post(new HistoryEvent(THEME));
    }

    /** Tells the screens that the history changed. */
    public static void notifyChanged() {
        EventHub.getDefault().post(new HistoryEvent(HISTORY));
    }
}
