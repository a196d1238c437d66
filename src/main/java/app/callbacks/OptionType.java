/*
 * Wraps one integer code that cannot be changed after construction.
 */
package app.callbacks;

/** The kind of a settings option, by its code (OptionItem names 1 as off and 2 as on). */
public final class OptionType {
    public final int code;

    public OptionType(int code) {
        this.code = code;
    }
}
