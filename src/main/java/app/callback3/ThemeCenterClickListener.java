/*
 * Handles taps in the theme center by kind code. Kind 0 selects a preset, kind 1 picks a wallpaper
 * slot, and other kinds set the theme color. Each listener carries the index of the tapped item.
 */
package app.callback3;

import android.view.View;
import android.widget.GridLayout;

import com.solreza.app.ui.activity.ThemeCenterActivity;

import app.events.HistoryEvent;
import app.events.ConfigEvent;
import app.events.ConfigType;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

public final class ThemeCenterClickListener implements View.OnClickListener {
    public final int kind;
    public final ThemeCenterActivity activity;
    public final int index;

    /**
     * The index comes second and the kind third, so callers must not swap them.
     */
    public ThemeCenterClickListener(ThemeCenterActivity themeCenterActivity, int i, int i2) {
        this.kind = i2;
        this.activity = themeCenterActivity;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int index = this.index;
        ThemeCenterActivity themeCenterActivity = this.activity;
        switch (kind) {
            case 0:
                String[] labels = ThemeCenterActivity.LABELS;
                themeCenterActivity.selectPreset(index);
                return;
            case 1:
                // The last wall slot opens the image picker instead of a preset color
                if (index == 8) {
                    themeCenterActivity.imagePicker.a("image/*");
                    return;
                }
                String[] wallLabels = ThemeCenterActivity.LABELS;
                // A color slot resets the wallpaper, sets mode 0, and stores the slot index and
                // its color. Math.min caps the array index at 7, and slot 8 never gets here.
                PlayerSettings.resetWallpaper();
                PlayerSettings.setWallpaperMode(0);
                PlayerSettings.setWallpaperColor(index);
                Prefs.putInt(ThemeCenterActivity.WALL_COLORS[Math.min(index, 7)], "wall_color");
                ThemeCenterActivity.refreshTheme();
                // Listeners hear about the wall config change before the activity is recreated.
                de.e_2.b().e(new ConfigEvent(ConfigType.WALL));
                HistoryEvent.dispatch();
                themeCenterActivity.recreate();
                return;
            default:
                String[] colorLabels = ThemeCenterActivity.LABELS;
                // The grid is cleared and rebuilt so it matches the new color without recreating
                // the activity.
                Prefs.putInt(index, "theme_color");
                HistoryEvent.dispatch();
                ((GridLayout) themeCenterActivity.binding.colorGrid).removeAllViews();
                themeCenterActivity.buildColorGrid();
                return;
        }
    }
}
