/*
 * Handles clicks on the preload settings rows. Kind 0 toggles the preload preference and kind 1
 * toggles preload_next_episode. Kinds 2, 3 and any other kind open PreloadDialogFragment with
 * types 1, 2 and 0.
 */
package app.settings;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import app.dialog.PreloadDialogFragment;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

public final class PreloadClickListener implements View.OnClickListener {
  public final int kind;

  public final PreloadSettingsFragment fragment;

  public PreloadClickListener(PreloadSettingsFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0: {
        boolean enabled = PlayerSettings.isPreloadEnabled();
        Prefs.put(!enabled, "preload");
        PreloadSettingsFragment fragment = this.fragment;
        ((MaterialTextView) fragment.binding.primaryText)
            .setText(PlayerSettings.getOnOffText(PlayerSettings.isPreloadEnabled()));
        // The other rows' visibility depends on the preload flag, so it is recomputed after each
        // toggle.
        fragment.refreshVisibility();
        break;
      }
      case 1:
        // The label is set from the value read back from Prefs after the write, not from the
        // flipped local.
        boolean nextEp = Prefs.getBoolean("preload_next_episode", false);
        Prefs.put(!nextEp, "preload_next_episode");
        ((MaterialTextView) fragment.binding.textBadge)
            .setText(PlayerSettings.getOnOffText(
                Prefs.getBoolean("preload_next_episode", false)));
        break;
      case 2:
        PreloadDialogFragment.show(1, fragment);
        break;
      case 3:
        PreloadDialogFragment.show(2, fragment);
        break;
      default:
        PreloadDialogFragment.show(0, fragment);
        break;
    }
  }
}
