/*
 * Bridges onChanged to the single method v, so implementers only write v; each value passes
 * through unchanged.
 */
package androidx.lifecycle;

/**
 * The shortened name of {@link Observer} that part of the app implements: its {@code v} receives
 * the value that LiveData hands on through {@code onChanged}.
 */
public interface f0 extends Observer {
    void v(Object value);

    @Override
    default void onChanged(Object value) {
        v(value);
    }
}
