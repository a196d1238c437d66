/*
 * Holds one static shared holder and cannot be instantiated, since its only constructor is
 * private.
 */
package ad;

import app.callbacks.ComponentHolder;

/** Holds the toast the app shows now, so a new one can cancel it first. */
public final class p_2 {

    /** Its target is the toast on screen, or null. */
    public static final ComponentHolder a = new ComponentHolder((Object) null, 0);

    private p_2() {
    }
}
