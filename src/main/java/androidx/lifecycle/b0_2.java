/*
 * A d0_2 whose e() returns true whatever the lifecycle state.
 */
package androidx.lifecycle;

public final class b0_2 extends d0_2 {
    public b0_2(e0_2 holder, Observer observer) {
        super(holder, observer);
    }

    @Override
    public final boolean e() {
        return true;
    }
}
