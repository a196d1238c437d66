/*
 * A thin wrapper around Guava's builder that takes any keys and values and returns itself from
 * put, so calls can be chained.
 */
package app.style;

import com.google.common.collect.ImmutableMap;

/**
 * Builds an immutable map entry by entry, keeping insertion order; it hands on to Guava's
 * ImmutableMap.Builder.
 */
public final class DanmakuStyleHost {

    private final ImmutableMap.Builder<Object, Object> builder;

    /** expectedSize: how many entries are expected. */
    public DanmakuStyleHost(int expectedSize) {
        // The expected size only presizes the builder; putting more entries still works.
        builder = ImmutableMap.builderWithExpectedSize(expectedSize);
    }

    public DanmakuStyleHost put(Object key, Object value) {
        // Guava rejects a null key or value here with a NullPointerException.
        builder.put(key, value);
        return this;
    }

    /**
     * The map of the entries put so far. With throwOnDuplicateKey a repeated key fails; without
     * it the last value put for a key wins.
     */
    public ImmutableMap<Object, Object> build(boolean throwOnDuplicateKey) {
        // buildOrThrow throws IllegalArgumentException when the same key was put twice.
        return throwOnDuplicateKey ? builder.buildOrThrow() : builder.buildKeepingLast();
    }
}
