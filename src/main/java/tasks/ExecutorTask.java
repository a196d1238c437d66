/*
 * Builds a new DspAudioProcessor and a ComponentHolder with a null value in its constructor, and
 * keeps both for the owner's lifetime together with the kind.
 */
package tasks;

import app.callbacks.ComponentHolder;
import audio.dynamics.DspAudioProcessor;

/**
 * The audio-effect parts a player keeps for its whole life (kind 5): the DSP processor in its
 * audio chain and the holder of the session-bound effect.
 */
public final class ExecutorTask {
    /** The processor that applies per-channel gains in the audio chain. */
    public final Object processor;
    /** Holds the effect bound to the audio session; empty until one is made. */
    public final Object holder;
    /** The role the merged class plays; the app builds only kind 5. */
    public final int kind;

    public ExecutorTask(int kind) {
        this.kind = kind;
        this.processor = new DspAudioProcessor();
        // The holder starts with a null value and is given the same kind as this object.
        this.holder = new ComponentHolder((Object) null, kind);
    }
}
