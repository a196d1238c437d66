/* Stand-in for Media3's StateHolder value with its handler: only the members the app calls. */
package state;

/** A value watched by observers, with the handler their updates are posted on. */
public class ObservedValue {

    /** The current value. */
    public Object value;
    /** The handler (a {@code HandlerWrapper}) observers are told on. */
    public Object handler;

    public ObservedValue(Object value, Object handler) {
        this.value = value;
        this.handler = handler;
    }

    public Object get() {
        return value;
    }
}
