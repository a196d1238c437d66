/*
 * Callback interface an audio output uses to report underruns, released tracks, a full buffer and
 * resets.
 */
package app.audio;

import app.audiotrack.TrackDescriptor;

/** Hears about an audio output's buffer and track events. */
public interface AudioOutputListener {

    /** The buffer ran dry: its size in ms and bytes, and how long since data last came. */
    void onUnderrun(long bufferSizeMs, long sinceLastFeedMs, int bufferSizeBytes);

    /**
     * Gets the encoding, sample rate and channel mask of the released track.
     */
    void onTrackReleased(TrackDescriptor descriptor);

    void onBufferFull();

    void onOutputReset();
}
