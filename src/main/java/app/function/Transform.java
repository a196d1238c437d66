/*
 * A single untyped method; callers cast the input and the result as they need.
 */
package app.function;

/** Maps one value to another. */
public interface Transform {
    Object apply(Object input);
}
