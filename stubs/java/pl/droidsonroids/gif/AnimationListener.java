/* Stand-in for android-gif-drawable's AnimationListener. */
package pl.droidsonroids.gif;

/**
 * Told each time a GIF animation finishes a loop.
 */
public interface AnimationListener {
    /** {@code loopNumber} counts the loops finished before this one, from 0. */
    void onAnimationCompleted(int loopNumber);
}
