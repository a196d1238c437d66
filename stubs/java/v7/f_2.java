/* Stand-in for Glide's RequestListener under its shortened name. */
package v7;

/**
 * Told of a request's result before the target shows it.
 */
public interface f_2 {
    /** The resource was loaded. */
    void b(Object resource);

    /** The load failed; true when the listener handled it, so the target shows no error image. */
    boolean h(f7.u_2 exception);
}
