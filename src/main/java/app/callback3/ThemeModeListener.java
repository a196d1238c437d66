/*
 * Saves the theme mode picked from the mode buttons. modeLight maps to 1, modeDark to 2 and any
 * other id to 0. Only a change from the stored mode is saved, applied and dispatched.
 */
package app.callback3;

import com.solreza.app.R;
import com.solreza.app.ui.activity.ThemeCenterActivity;

import app.events.HistoryEvent;
import app.prefs.Prefs;

public final class ThemeModeListener implements q8.h_2 {
    @Override // q8.h_2
    public final void a(int id, boolean isChecked) {
        String[] labels = ThemeCenterActivity.LABELS;
        // Uncheck events are ignored.
        if (isChecked) {
            int mode = 0;
            if (id == R.id.modeLight) {
                mode = 1;
            } else if (id == R.id.modeDark) {
                mode = 2;
            }
            if (mode != Prefs.getInt(0, "theme_mode")) {
                Prefs.putInt((int) Math.min(2L, Math.max(mode, 0)), "theme_mode");
                ThemeCenterActivity.refreshTheme();
                HistoryEvent.dispatch();
            }
        }
    }
}
