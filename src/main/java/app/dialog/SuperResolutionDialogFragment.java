/*
 * Lets the user pick a super-resolution mode from 0 (off) to 3 (high) in a side sheet and applies
 * it. applyMode stores the clamped mode. On entering mode 3, it also saves the engine in use and
 * switches to engine 1; on leaving mode 3, it restores the saved engine. With a live player the
 * change is applied at once through the renderer; without one, only the stored engine preference
 * changes. The updating flag lets populateViews check a radio button without the change listener
 * reapplying the mode.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solreza.app.App;
import com.solreza.app.R;

import app.discovery.DisplayUtils;
import app.holder.RadioSet;
import app.playersettings.PlayerSettings;
import app.playback.PlaybackController;
import app.callback3.VideoActionRunnable;
import app.prefs.Prefs;
import logging.Logger;

public final class SuperResolutionDialogFragment extends SideSheetDialogFragment {
    public RadioSet binding;
    /**
     * True only while populateViews sets a check, so SuperResolutionModeListener ignores those
     * changes.
     */
    public boolean updating;
    public final PlaybackController player;
    /**
     * May be null; the listener runs it only when it is set.
     */
    public final VideoActionRunnable onModeChanged;

    public SuperResolutionDialogFragment(PlaybackController player, VideoActionRunnable onModeChanged) {
        this.player = player;
        this.onModeChanged = onModeChanged;
    }

    public static void applyMode(final int mode, PlaybackController player) {
        // Clamps to 0 to 3, so -2 becomes 0 and 7 becomes 3.
        final int next = (int)Math.min(3, Math.max(mode, 0));

        final int current = PlayerSettings.getVideoSuperResolution();
        // The engine is saved only on entering 3 from another mode, so choosing 3 again does not
        // overwrite the saved engine with engine 1.
        if (next == 3 && current != 3) {
            // Remember the engine in use before switching to the high mode.
            final int previousEngine;
            // A live player reports its engine as 1 (alternate) or 0; otherwise the stored engine
            // is used, clamped to 0 to 1, so a stored 2 is saved as 1.
            if (player != null) {
                previousEngine = player.isUsingAlternateEngine() ? 1 : 0;
            } else {
                previousEngine = PlayerSettings.getPlayerEngine();
            }
            Prefs.putInt((int)Math.min(1, Math.max(previousEngine, 0)), "video_super_resolution_prev_engine");
        }

        Prefs.putInt((int)Math.min(3, Math.max(next, 0)), "video_super_resolution");
        if (player != null) {
            // Entering 3 switches the engine only if the alternate engine is not already in use;
            // leaving 3 restores the saved engine. Effects, super resolution and settings are then
            // refreshed, and the return skips the no-player branch.
            if (next == 3 && !player.isUsingAlternateEngine()) {
                player.applyEngineSelection(1);
            } else if (current == 3 && next != 3) {
                player.applyEngineSelection(PlayerSettings.getVideoSuperResolutionPrevEngine());
            }
            player.handler.getRenderer().updateVideoEffects();
            player.scheduleSuperResolution();
            player.applySettings();
            return;
        }

        // Without a player, the same entering and leaving rules change only the stored engine
        // preference.
        if (next == 3 && current != 3) {
            PlayerSettings.setPlayerEngine(1);
        } else if (current == 3 && next != 3) {
            PlayerSettings.setPlayerEngine(PlayerSettings.getVideoSuperResolutionPrevEngine());
        }
    }

    @Override
    public final void N() {
        binding = null;
        super.N();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        int id;
        var r = inflater.inflate(R.layout.dialog_super_resolution, container, false);

        // Same pattern as the other dialogs: a missing view breaks out with id naming it.
        do {
            id = R.id.fast;
            var hz = (RadioButton) com.bumptech.glide.f_2.i(r, id);
            if (hz == null) {
                break;
            }

            id = R.id.high;
            var high = (RadioButton) com.bumptech.glide.f_2.i(r, id);
            if (high == null) {
                break;
            }

            id = R.id.modes;
            var l = (RadioGroup) com.bumptech.glide.f_2.i(r, id);
            if (l == null) {
                break;
            }

            id = R.id.off;
            var off = (RadioButton) com.bumptech.glide.f_2.i(r, id);
            if (off == null) {
                break;
            }

            id = R.id.standard;
            var standard = (RadioButton) com.bumptech.glide.f_2.i(r, id);
            if (standard == null) {
                break;
            }

            binding = new RadioSet((LinearLayout)r, hz, high, l, off, standard, 8);
            return binding;
        } while (false);

        Logger.log("Missing required view with ID: ".concat(r.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final int getSheetWidth() {
        // A portrait screen (narrower than tall) uses 82% of its width and a landscape screen 44%,
        // capped at 390dp. If dpToPx(390) is 780, a 1920-wide landscape screen gives min(780, 844)
        // = 780.
        final var context = App.instance;
        final int displayWidth = DisplayUtils.getScreenWidth(context);
        final int phoneBreakpoint = DisplayUtils.getScreenHeight(context);
        final float widthRatio;
        if (displayWidth < phoneBreakpoint) {
            widthRatio = 0.82f;
        } else {
            widthRatio = 0.44f;
        }
        return Math.min(DisplayUtils.dpToPx(390), (int)(displayWidth * widthRatio));
    }

    @Override
    public final void bindListeners() {
        ((RadioGroup)binding.modes).setOnCheckedChangeListener(new SuperResolutionModeListener(this));
    }

    @Override
    public final void populateViews() {
        // Set before checking a button so the change listener returns early.
        updating = true;
        final int mode = PlayerSettings.getVideoSuperResolution();
        // A stored value of 0, or any value outside 1 to 3, checks off.
        if (mode == 1) {
            ((RadioButton)binding.fast).setChecked(true);
        } else if (mode == 2) {
            ((RadioButton)binding.standard).setChecked(true);
        } else if (mode == 3) {
            ((RadioButton)binding.high).setChecked(true);
        } else {
            ((RadioButton)binding.off).setChecked(true);
        }
        updating = false;
    }
}
