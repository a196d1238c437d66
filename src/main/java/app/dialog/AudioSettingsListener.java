/*
 * Turns slider values and chip selections from the audio settings panel into labels and stored
 * settings, with the mode picking the behaviour. In a, mode 0 maps the slider value to a named
 * stability level; any other mode produces left, centre or right balance text. In k, mode 2 saves
 * a channel mode from the selected chip; other modes apply an audio preset and keep only one chip
 * selected across the preset groups. All work goes through the shared AudioSettingsState.
 */
package app.dialog;

import com.google.android.material.chip.ChipGroup;
import com.solreza.app.R;

import java.util.ArrayList;

import app.audio.AudioSettingsState;
import app.ui.binding.SettingsPanelBinding;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import logging.Logger;

public final class AudioSettingsListener implements xc.i, u8.h_2 {
    /**
     * a branches on 0 versus any other value, and k on 2 versus any other value; the preset path
     * creates a fresh mode-3 instance as the preset listener.
     */
    public final int mode;
    public final AudioSettingsState presenter;

    public AudioSettingsListener(AudioSettingsState state, int mode) {
        this.mode = mode;
        presenter = state;
    }

    @Override
    public String a(float v) {
        switch (mode) {
            case 0: {
                final String[] levelNames = ((SettingsPanelBinding) presenter.binding).rootView.getResources()
                    .getStringArray(R.array.audio_effect_stability_levels);
                // An empty name array makes last -1, which is logged and returns null. Otherwise,
                // with five names, v = 47 gives round(2.35) = 2 and so levelNames[2], while v =
                // 130 gives round(6.5) = 7, clamped to 4.
                final int last = levelNames.length - 1;
                if (last < 0) {
                    Logger.invalidArgument(kotlin.collections.c_2.k(last, "0 > "));
                    return null;
                }
                // Every 20 units of the slider is one stability level, clamped to the known levels.
                return levelNames[Math.min(last, Math.max(Math.round(v / 20.0F), 0))];
            }
            default: {
                final var ext = (SettingsPanelBinding) presenter.binding;
                // Rounding decides the side: -0.4 becomes 0 and shows centre text, -3.6 becomes -4
                // and shows "left 4", and 2.5 becomes 3 and shows "right 3".
                final int px = Math.round(v);
                if (px == 0) {
                    return ext.rootView.getContext()
                        .getString(R.string.audio_effect_balance_center);
                }
                if (px < 0) {
                    return ext.rootView.getContext()
                        .getString(R.string.audio_effect_balance_left, Math.abs(px));
                }
                return ext.rootView.getContext()
                    .getString(R.string.audio_effect_balance_right, px);
            }
        }
    }

    @Override
    public void k(ChipGroup chipGroup, ArrayList ids) {
        switch (mode) {
        case 2: {
            // An empty list means the chip was deselected.
            if (ids.isEmpty()) {
                presenter.clearChannelSelection();
            } else {
                var state = presenter;
                // Only the first selected id is used.
                final int id = (Integer) ids.get(0);

                int value;
                final var ext = (SettingsPanelBinding) state.binding;
                if (id == ext.timeValueButton.getId()) {
                    value = 1;
                } else if (id == ext.timeMinButton.getId()) {
                    value = 2;
                } else if (id == ext.timeSecButton.getId()) {
                    value = 3;
                } else {
                    // Any other chip (the first) maps to 0.
                    value = 0;
                }

                // A write happens only when h_2.N accepts the value for the available channel
                // modes and the stored mode, read through h_2.y, differs. Adjusting is cleared
                // before the preference is written and the mode applied.
                if (com.bumptech.glide.h_2.N(value, state.getChannelModes())) {
                    final int oldValue = com.bumptech.glide.h_2.y(Prefs.getInt(0, "audio_channel_mode"));
                    if (oldValue != value) {
                        state.setAdjusting(false);
                        Prefs.putInt(com.bumptech.glide.h_2.y(value), "audio_channel_mode");
                        state.applyChannelMode();
                    }
                }
            }
            return;
        }
        default:
            if (!ids.isEmpty()) {
                var state = presenter;
                final int id = (Integer) ids.get(0);
                // The preset listener is set to null while the other groups are cleared; only
                // afterwards is a new mode-3 instance set.
                state.setPresetListener(null);
                final ChipGroup[] groups = state.getChipGroups();
                // The fixed bound needs getChipGroups to return at least four groups; the group
                // that fired keeps its selection.
                for (int i = 0; i < 4; ++i) {
                    final ChipGroup group = groups[i];
                    if (group != chipGroup) {
                        group.n.clearSelection();
                    }
                }
                var lr = new AudioSettingsListener(presenter, 3);
                state.setPresetListener(lr);
                state.setAdjusting(false);
                final int[][] presets = state.getPresetIds();
                // Each preset row is read as [preset value, chip id]; if none of the 14 rows holds
                // the id, preset 13 is used. For example, the row {5, id} gives v = 5.
                int v = 13;
                for (int i = 0; i < 14; ++i) {
                    final int[] data = presets[i];
                    if (data[1] == id) {
                        v = data[0];
                        break;
                    }
                }
                // The preset is stored either way; when a player exists, its renderer applies
                // effects right after the store.
                if (!state.hasPlayer()) {
                    PlayerSettings.setAudioPreset(v);
                } else {
                    final var ext = ((PlaybackController) state.player).handler;
                    PlayerSettings.setAudioPreset(v);
                    ext.getRenderer().applyEffects();
                }
                state.onPresetApplied();
                state.updateViews();
            } else {
                // A cleared selection in a preset group goes to onPresetCleared instead.
                presenter.onPresetCleared();
            }
        }
    }
}
