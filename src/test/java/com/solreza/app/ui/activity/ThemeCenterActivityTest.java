/*
 * Walks from the profile tab into the theme centre and checks that each choice made there is
 * stored and then followed. A loopback AppServer from Start.serve() runs for the whole test and is
 * stopped in the finally block. A HomeActivity is launched, and the settings fragment on tab 2
 * starts ThemeCenterActivity by intent. That intent is replayed into a Robolectric activity so
 * that its preset, mode and wallpaper controls can be clicked.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Intent;
import android.widget.ImageView;

import app.prefs.Prefs;
import app.settings.SettingsFragment;
import app.update.UpdateGate;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The theme centre from the profile tab: the pack the home tabs follow, the mode, the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCenterActivityTest {

    @Test
    public void packModeAndWallpaperAreKeptAndFollowed() throws Exception {
        UpdateGate.accessToken = "";
        AppServer server = Start.serve();
        try {
            // Stores pack 4 first, so the later tap on grid entry 1 is a real change, checked as
            // stored value 1.
            Prefs.putInt(4, "theme_pack");
            HomeActivity home = Start.launch();
            Start.idle(300, () -> false);
            home.selectTab(2);
            SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:2");
            settings.binding.extraRowC.getRoot().performClick();
            // Reads the started intents, skipping those that carry no component, up to the
            // explicit one for the theme centre.
            Intent open = shadowOf(home).getNextStartedActivity();
            while (open.getComponent() == null) open = shadowOf(home).getNextStartedActivity();
            ThemeCenterActivity theme = Robolectric.buildActivity(ThemeCenterActivity.class, open).setup().get();

            // Home screens recreate themselves on the theme event; those of earlier tests in this
            // JVM have no window left, so the bus is cleared and a fresh start reads the pack.
            java.lang.reflect.Field subscriptions = bus.EventHub.class.getDeclaredField("subscriptions");
            subscriptions.setAccessible(true);
            ((java.util.List<?>) subscriptions.get(bus.EventHub.getDefault())).clear();
            theme.binding.presetGrid.getChildAt(1).performClick();
            assertEquals(1, Prefs.getInt(4, "theme_pack"));
            // A second launch reads the stored pack afresh; its fifth nav icon must be created
            // from NAV_ICONS[1][1].
            HomeActivity again = Start.launch();
            assertEquals(HomeActivity.NAV_ICONS[1][1], shadowOf(((ImageView) again.binding.fifth).getDrawable()).getCreatedFromResId());

            theme.findViewById(R.id.modeDark).performClick();
            assertEquals(2, Prefs.getInt(0, "theme_mode"));
            // Dark mode is stored as 2 and is also applied as the UiModeManager's application
            // night mode.
            assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(App.instance.getSystemService(UiModeManager.class)).getApplicationNightMode());

            theme.binding.wallGrid.getChildAt(2).performClick();
            assertEquals(2, Prefs.getInt(3, "theme_background"));
            // Wallpaper entry 2 stores both its index and its colour from WALL_COLORS.
            assertEquals(ThemeCenterActivity.WALL_COLORS[2], Prefs.getInt(0, "wall_color"));
        } finally {
            Start.stop(server);
        }
    }
}
