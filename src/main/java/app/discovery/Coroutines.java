/*
 * Narrows G's return type to this class by casting whatever the inherited a returns for options.
 */
package app.discovery;

/**
 * The app's request options type: the options its request manager gives every request.
 */
public final class Coroutines extends v7.g_2 {
    /** These options with every option {@code options} sets applied. */
    public Coroutines G(v7.a_2 options) {
        return (Coroutines) a(options);
    }
}
