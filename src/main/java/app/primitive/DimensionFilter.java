/*
 * Lets callers test a single pixel size against a rule the implementation chooses.
 */
package app.primitive;

/** A test on one pixel dimension of an image. */
public interface DimensionFilter {
    boolean matches(int size);
}
