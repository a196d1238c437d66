/*
 * A single-method function from one untyped value to another, left to implementers.
 */
package app.transform;

/** Turns one value into another. */
public interface Transform {
    Object apply(Object value);
}
