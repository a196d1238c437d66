/* Stand-in for kotlinx.coroutines' NULL symbol (shortened ld package): the marker that stands for a null value in an atomic slot. */
package ld;

/** Holds the marker object. */
public final class b_2 {

    /** The marker that stands for null. */
    public static final Object a = new Object();

    private b_2() {
    }
}
