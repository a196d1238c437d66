/*
 * Pairs a string formatter with an integer kind, both fixed at construction as public final
 * fields.
 */
package app.action;

import app.mpv2.StringFormatter;

/**
 * A property-change handler of the mpv player's table: runs its formatter step on the change
 * (kinds 7 and 8 for album art, 9 for double values, 10 for pause, 11 for whole numbers).
 */
public final class ActionWrapper {

    public final StringFormatter delegate;
    public final int kind;

    public ActionWrapper(StringFormatter delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }
}
