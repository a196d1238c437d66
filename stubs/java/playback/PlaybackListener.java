/* Stand-in for Media3's AudioRendererEventListener: only the members the app calls. */
package playback;

/** Hears an audio renderer's events. */
public interface PlaybackListener {

    default void onAudioDisabled(Object counters) {
    }
}
