/*
 * Supplies an int key from an object: kind 8 casts the value to PlayTarget and returns its index
 * field, and every other kind throws IllegalStateException.
 */
package com.solreza.app.bean;

import app.callback3.PlayTarget;

import java.util.function.ToIntFunction;

/** Reads a sort key; kind 8 is a recommendation's score, by which the "guess" list is ranked. */
public final class ScoreKeyExtractor implements ToIntFunction<Object> {

    public final int kind;

    public ScoreKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object value) {
        // A value of another type throws ClassCastException here.
        if (kind == 8) return ((PlayTarget) value).index;
        throw new IllegalStateException("No key of kind " + kind);
    }
}
