/*
 * Holds a routing tag and the class registered under it; both fields are set once in the
 * constructor and never change.
 */
package registry;

/** A registration that routing matches: the tag it is known by and the type it registers. */
public final class Registration {
    public final String tag;
    public final Class<?> type;

    public Registration(String tag, Class<?> type) {
        this.tag = tag;
        this.type = type;
    }
}
