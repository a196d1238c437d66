/*
 * Stores the constructor's argument unchanged in the final field h.
 */
package app.holder;

/** Content an input method offers to insert; h is the platform object that holds it. */
public final class d0_2 {

    public final Object h;

    public d0_2(Object impl) {
        this.h = impl;
    }
}
