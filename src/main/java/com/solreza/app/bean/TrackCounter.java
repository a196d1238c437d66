/*
 * Reads an int from an object as a ToIntFunction: kind 4 casts the value to g1.e3_2 and returns
 * its a field, and any other kind throws IllegalStateException.
 */
package com.solreza.app.bean;

import java.util.function.ToIntFunction;

/** Counts in a player's track list; kind 4 is the number of tracks in a track group. */
public final class TrackCounter implements ToIntFunction<Object> {

    public final int kind;

    public TrackCounter(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object value) {
        if (kind == 4) return ((g1.e3_2) value).a;
        throw new IllegalStateException("No count of kind " + kind);
    }
}
