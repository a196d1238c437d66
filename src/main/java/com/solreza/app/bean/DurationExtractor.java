/*
 * Turns a history entry into a long so it can be used as a ToLongFunction. Only kind 2, the
 * watched position, has an answer, and the kind is checked on every call rather than when the
 * object is built.
 */
package com.solreza.app.bean;

import java.util.function.ToLongFunction;

/** Reads a time from a history entry; kind 2 is the watched position, which the history screen totals. */
public final class DurationExtractor implements ToLongFunction<Object> {

    public final int kind;

    public DurationExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object value) {
        // The value is cast to History, so any other object throws ClassCastException before the
        // kind is ever considered.
        if (kind == 2) return ((History) value).getPosition();
        throw new IllegalStateException("No time of kind " + kind);
    }
}
