/*
 * A single-method interface; an implementation receives each value as a double under its name.
 */
package options;

/** Takes named numeric values, such as mpv options or properties. */
public interface PropertyWriter {
    void put(String name, double value);
}
