/*
 * Converts 1-based int constants to 0-based positions by subtracting one; an input of 0 or less
 * gives a negative result, which is not checked.
 */
package app.util;

/** Maps the 1-based int constants the code switches on (engine types, result codes) to 0-based ordinals. */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /** The ordinal of constant value: 1 gives 0, 2 gives 1, and so on. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
