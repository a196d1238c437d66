/*
 * Holds the requested and applied audio effect and colour adjustments for mpv, and swaps the audio
 * filter through the "af" property. resolveEffect picks what to apply. apply records the effect as
 * applied only when mpv accepts the command.
 */
package app.effects;

import app.audio.AudioFilter;
import app.ui.binding.ComponentWrapper;

/**
 * The mpv player's effects: the audio effect and colour adjustments asked for and those applied.
 * apply() swaps the labelled audio filter in mpv's chain.
 */
public final class ListenerHolder {

    /** The mpv property wrapper the filter commands go through. */
    public final ComponentWrapper client;
    /** Supplies whether audio effects are on now (a Boolean supplier). */
    public final Object enabledSupplier;
    /** True while output passes audio through undecoded, so no effect can apply. */
    public boolean effectsBypassed;
    /**
     * Null until an effect is requested; resolveEffect returns null in that case, whatever the
     * bypass flag says.
     */
    public Object pendingEffect;
    public Object appliedEffect;
    public Object pendingColors;
    public Object appliedColors;

    public ListenerHolder(ComponentWrapper client, Object enabledSupplier) {
        this.client = client;
        this.enabledSupplier = enabledSupplier;
    }

    /** The effect to apply now: EMPTY while bypassed, else the pending one. */
    public AudioFilter resolveEffect() {
        if (pendingEffect == null) {
            return null;
        }
        return effectsBypassed ? AudioFilter.EMPTY : (AudioFilter) pendingEffect;
    }

    /** Replaces the labelled effect in mpv's audio chain; false when mpv refuses. */
    public boolean apply(AudioFilter effect) {
        try {
            // An empty filter string sets "af" to empty; any other filter goes in under the
            // @media3_audio_effect label.
            client.applyStringProperty("af", effect.filter.isEmpty() ? "" : "@media3_audio_effect:" + effect.filter);
        } catch (RuntimeException e) {
            // appliedEffect keeps its old value on failure, so it only ever names an effect mpv
            // accepted.
            return false;
        }
        appliedEffect = effect;
        return true;
    }
}
