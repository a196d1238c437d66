/*
 * Extends the engine's renderer settings with the context and DSP processor that the audio
 * renderers are built with; both are fixed at construction.
 */
package app.player;

import android.content.Context;

import audio.dynamics.DspAudioProcessor;

/** The renderers factory of the Media3-style engine, with the app's DSP processor in the audio chain. */
public class CustomRenderersFactory extends exo.RendererSettings {

    public final Context context;
    public final DspAudioProcessor processor;

    public CustomRenderersFactory(Context context, DspAudioProcessor processor) {
        this.context = context;
        this.processor = processor;
    }
}
