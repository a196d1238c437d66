/*
 * Click handler with two actions chosen by type: type 0 restores defaults for whichever page the
 * TrackPresenter's step names, writing the matching Prefs keys first and then resetting and
 * refreshing the presenter; any other type flags the presenter and launches the system captioning
 * settings screen.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.presenter.TrackPresenter;

public final class CaptioningClickListener implements View.OnClickListener {
    /**
     * 0 selects the reset action; every other value opens the system screen.
     */
    public final int type;
    public final TrackPresenter presenter;

    public CaptioningClickListener(TrackPresenter trackPresenter, int i) {
        this.type = i;
        this.presenter = trackPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Resets the settings of the presenter's current step
                TrackPresenter trackPresenter = this.presenter;
                // Steps 0 to 3 each reset a different group; any other step falls through to a
                // return and changes nothing.
                int i = trackPresenter.step;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                Prefs.put(-2, "subtitle_secondary_track");
                                Prefs.put(10.0f, "subtitle_secondary_position");
                                trackPresenter.resetSecondary();
                                trackPresenter.refresh();
                                return;
                            }
                            return;
                        }
                        // Step 2 writes no preference and calls applyStyle instead of refresh.
                        trackPresenter.setSecondaryOffset(0.0f);
                        trackPresenter.applyStyle();
                        return;
                    }
                    Prefs.put(1.0f, "subtitle_scale");
                    Prefs.put(0.0f, "subtitle_position");
                    trackPresenter.resetScale();
                    trackPresenter.refresh();
                    return;
                }
                PlayerSettings.resetSubtitleStyle();
                trackPresenter.resetAll();
                trackPresenter.refresh();
                return;
            default:
                // The flag is set before startActivity, so the presenter already sees it when the
                // other screen takes over.
                this.presenter.captionSettingsOpened = true;
                view.getContext().startActivity(new Intent("android.settings.CAPTIONING_SETTINGS"));
                return;
        }
    }
}
