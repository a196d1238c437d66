/*
 * An immutable pair: both values and kind are set once, and nothing here checks that the values
 * fit the kind.
 */
package z4;

/**
 * Two values kept together, their role picked by {@code kind}: kind 15 is a list differ's
 * configuration (h the background executor, i_2 the item callback); the disc reader keeps its
 * area and cell choices in one (h the list or first entry, i_2 the selected one).
 */
public final class r0_2 {
    public final Object h;
    public final Object i_2;
    public final int kind;

    public r0_2(Object h, Object i_2, int kind) {
        this.h = h;
        this.i_2 = i_2;
        this.kind = kind;
    }
}
