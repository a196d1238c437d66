/*
 * Shared mutable state of one audio output: the stream being fed, its track holder, the
 * configuration waiting to apply, and flags its stream callbacks read and set. The static counter
 * spans every output, so it is an AtomicInteger that any thread may update.
 */
package app.audio;

import app.buffer.PendingOutput;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The audio output (Media3's DefaultAudioSink role): the stream being fed, the configuration
 * waiting to apply, and the flags its stream callbacks read and set.
 */
public class AudioOutput {

    /** AudioTracks handed to the release thread and not yet released, across all outputs. */
    public static final AtomicInteger pendingReleaseCount = new AtomicInteger();

    /** The stream now fed; callbacks of any other stream are ignored. */
    public StreamCallback activeStream;
    public AudioOutputListener listener;
    /** The configuration and frame size the output uses. */
    public PendingOutput pending;
    public TrackHolder trackHolder;
    /** When data was last written, in ms since boot. */
    public long lastFeedTimeMs;
    /** Whether the listener wants to hear that the buffer is full. */
    public boolean notifyBufferFull;
    public boolean draining;
    public boolean drainComplete;
}
