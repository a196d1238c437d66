/* Stand-in for the task that sets a player-side observed value: only the members the app calls. */
package util;

/** Sets an observed value to a new one when it runs (kind 0). */
public final class ValueUpdate implements Runnable {

    public final Object target;
    public final Object value;
    public final int kind;

    public ValueUpdate(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer<Object>) target).accept(value);
        }
    }
}
