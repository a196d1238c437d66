/* Stand-in for Lottie's LottieFrameInfo: only the members the app calls. */
package frames;

/** One animation frame's values, handed to a value callback; the same object is reused. */
public class PlaybackEvent {

    public float startFrame;
    public float endFrame;
    public Object startValue;
    public Object endValue;
    public float linearProgress;
    public float interpolatedProgress;
    public float overallProgress;
}
