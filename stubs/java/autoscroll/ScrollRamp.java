/* Stand-in for AndroidX Core's AutoScrollHelper.ClampedScroller: only the members the app calls. */
package autoscroll;

/**
 * The ramp of an auto-scroll: its value climbs from 0 to 0.5 while scrolling runs, and from there
 * to 1 over fadeDuration after stopTime, so a speed curve that peaks at 0.5 rises and falls.
 */
public class ScrollRamp {
    /** When the ramp started, in animation time (ms). */
    public long startTime;
    /** When scrolling was asked to stop, or -1 while it runs. */
    public long stopTime = -1L;
    /** The time of the last computed frame, or 0 before start. */
    public long lastTime;
    /** The value the ramp had reached when it stopped; it fades from there. */
    public float stopValue;
    /** How long the ramp takes to climb to 0.5, in ms. */
    public int rampUpDuration = 500;
    /** How long the ramp takes to fade out after stopTime, in ms. */
    public int fadeDuration = 500;
    /** The scroll speed at the peak of the ramp, in pixels per ms; its sign gives the direction. */
    public float velocity;

    /** The ramp's value at the given animation time. */
    public float getValueAt(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        if (stopTime < 0L || now < stopTime) {
            return 0.5f * clamp((now - startTime) / (float) rampUpDuration);
        }
        return (1.0f - stopValue) + stopValue * clamp((now - stopTime) / (float) fadeDuration);
    }

    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
