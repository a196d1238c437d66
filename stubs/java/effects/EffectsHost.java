/* Stand-in for the effects interface of the Media3-style engine: only the members the app calls. */
package effects;

import audio.dynamics.GainRange;

/** Audio and video effects of a player, as the settings screens drive them. */
public interface EffectsHost {

    void setEnabled(boolean enabled);

    GainRange getGainRange();

    void setFilterEnabled(boolean enabled);

    void applyEffects();

    int getVideoErrorRes();

    /** The message that says why audio effects can't run now, or 0 when they can. */
    int getAudioErrorRes();

    boolean isEffectsIdle();

    void updateVideoEffects();

    boolean isEffectsReady();

    boolean isSupported();

    void setAudioEffectsEnabled(boolean enabled);
}
