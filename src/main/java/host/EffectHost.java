/*
 * Contract between the player and an engine's effect pipeline: the apply calls push settings, and
 * the is/get pairs report whether an effect can run and which error resource goes with it.
 */
package host;

import audio.dynamics.GainRange;

/** Applies a player engine's audio and video effects and tells whether they can run. */
public interface EffectHost {

    GainRange getDefaultConfig();

    void setUseDefaults(boolean useDefaults);

    void setBypass(boolean bypass);

    void applyVideoEffects();

    void applyAudioEffects();

    boolean isVideoEffectEnabled();

    int getVideoErrorResource();

    boolean isAudioEffectActive();

    int getAudioErrorResource();

    boolean isOutputPassthrough();
}
