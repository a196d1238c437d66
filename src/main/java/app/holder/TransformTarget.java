package app.holder;

/**
 * What an h_2 subclass moves or transforms to a point in its D(target, x, y).
 */
public interface TransformTarget {
}
