/*
 * Casts each item to e3_2 and keeps it when its b.c equals trackType, so an item of another class
 * throws ClassCastException instead of failing the test.
 */
package app.dispatch;

import java.util.function.Predicate;

import g1.e3_2;

/** Keeps the track groups of one track type (kind 1: Media3 track groups by their type). */
public final class TrackTypeFilter implements Predicate<Object> {

    /** The track type groups must have. */
    public final int trackType;
    public final int kind;

    public TrackTypeFilter(int trackType, int kind) {
        this.trackType = trackType;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return ((e3_2) item).b.c == trackType;
    }
}
