/*
 * A side sheet that hosts the shared settings panel and drives it through an AudioSettingsState
 * built on the given PlaybackController. createBinding keeps the inflated binding, and
 * populateViews creates and starts the state from it. onDestroyView deactivates the state before
 * it clears both fields, so populateViews must follow createBinding.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solreza.app.App;
import app.discovery.DisplayUtils;
import app.playback.PlaybackController;
import app.ui.binding.SettingsPanelBinding;
import app.audio.AudioSettingsState;

public final class PlayerSheetFragment extends SideSheetDialogFragment
{
    public SettingsPanelBinding binding;
    public AudioSettingsState presenter;
    public final PlaybackController source;
    public PlayerSheetFragment(PlaybackController source) {
        this.source = source;
    }
    @Override
    public final void onDestroyView() {
        AudioSettingsState audioSettingsState = this.presenter;
        if (audioSettingsState != null) {
            audioSettingsState.setActive(false);
        }
        this.presenter = null;
        this.binding = null;
        super.onDestroyView();
    }
    @Override
    public final androidx.viewbinding.ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = android.support.v4.media.session.b_2.a(layoutInflater, viewGroup);
        return this.binding;
    }
    @Override
    public final int getSheetWidth() {
        // The sheet is at most 360dp wide and otherwise 44% of the screen width. For example, at
        // density 3 on a screen 2400 pixels wide, comparing 1080 with 1056 gives 1056.
        return Math.min(DisplayUtils.dpToPx(360), (int)(DisplayUtils.getScreenWidth(App.context) * 0.44f));
    }
    @Override
    public final void populateViews() {
        this.presenter = new AudioSettingsState(this.binding, this.source);
        this.presenter.start();
    }
}
