/* Stand-in for Glide's GlideException under its shortened name. */
package f7;

/**
 * Why a load failed.
 */
public final class u_2 extends Exception {
    public u_2(String message, Throwable cause) {
        super(message, cause);
    }
}
