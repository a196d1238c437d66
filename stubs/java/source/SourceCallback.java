/* Stand-in for Media3's MediaPeriod.Callback: only the members the app calls. */
package source;

/** Told when a period finished preparing and when it wants to load on. */
public interface SourceCallback {
    void onPrepared(SequenceableSource period);

    void onReleased(SequenceableSource source);
}
