package app.dialog;

import static org.junit.Assert.assertEquals;

import app.playersettings.PlayerSettings;

import com.solreza.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Super resolution: the high mode runs on engine 1 and leaving it gives back the engine in use before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SuperResolutionDialogFragmentTest {

    @Test
    public void highModeSwitchesEngineAndLeavingRestoresIt() {
        PlayerSettings.setPlayerEngine(0);

        SuperResolutionDialogFragment.applyMode(5, null);
        assertEquals(3, PlayerSettings.getVideoSuperResolution());
        assertEquals(1, PlayerSettings.getPlayerEngine());

        SuperResolutionDialogFragment.applyMode(3, null);
        assertEquals(0, PlayerSettings.getVideoSuperResolutionPrevEngine());

        SuperResolutionDialogFragment.applyMode(-1, null);
        assertEquals(0, PlayerSettings.getVideoSuperResolution());
        assertEquals(0, PlayerSettings.getPlayerEngine());
    }
}
