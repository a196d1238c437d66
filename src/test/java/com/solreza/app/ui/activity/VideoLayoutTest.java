/*
 * Checks that an open settings window follows the size of the player controls. After the controls
 * are laid out at 1080 by 600 and the window is shown, laying them out again at 60 by 40 must
 * resize the window to that size, less popupMargin on each side.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.callbacks.PlayerFragment;

import com.solreza.app.Start;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player controls follow their own layout, on the site API and files of {@link VideoActivityTest}. */
@RunWith(RobolectricTestRunner.class)
public class VideoLayoutTest {
    private final VideoActivityTest site = new VideoActivityTest();
    @Rule
    public final TestRule siteRule = VideoActivityTest.rule(site);

    @Test
    public void anOpenSettingsWindowIsSizedAgainWhenTheControlsResize() throws Exception {
        File file = VideoActivityTest.wav("g1.wav", 3000);
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + file.getPath(), file.getName());
        Start.idle(8000, () -> activity.hasPlayer());
        PlayerFragment controls = activity.playerControls;
        // layout() sets the bounds directly, without a measure pass.
        controls.layout(0, 0, 1080, 600);
        controls.showSettingsWindow(controls.settingsAdapter, controls);
        assertTrue(controls.settingsWindow.isShowing());
        controls.layout(0, 0, 60, 40);
        // With a margin m, the window must be 60 − 2m wide and 40 − 2m high.
        assertEquals(60 - 2 * controls.popupMargin, controls.settingsWindow.getWidth());
        assertEquals(40 - 2 * controls.popupMargin, controls.settingsWindow.getHeight());
    }
}
