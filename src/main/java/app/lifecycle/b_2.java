package app.lifecycle;

/**
 * An owner that {@link CallbackHolder}'s one-argument constructor takes; a holder made for it
 * starts active, in mode 0. Nothing else is known of it.
 */
public class b_2 {
}
