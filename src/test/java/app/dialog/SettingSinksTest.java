/*
 * Feeds out-of-range values through IntSettingSetter and LongSettingSetter and checks the clamped
 * values that buildDanmakuConfig reads back. From the assertions, Int indexes 2 and 3 set max on
 * screen and max scroll lines. Long indexes 0, 1 and 2 set time offset, duration and fixed
 * duration.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import app.danmaku.DanmakuConfig;
import app.playersettings.PlayerSettings;

import com.solreza.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The setting sinks clamp what the controls give, and the danmaku config reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingSinksTest {

    @Test
    public void danmakuLimitsAndTimesAreClampedAndReadByTheDanmakuConfig() {
        // Traced: 900 becomes 500, -4 becomes 0, -400000 becomes -300000, 6000 is kept, and 1
        // becomes 2000.
        new IntSettingSetter(2).accept(900);
        new IntSettingSetter(3).accept(-4);
        new LongSettingSetter(0).accept(-400000L);
        new LongSettingSetter(1).accept(6000L);
        new LongSettingSetter(2).accept(1L);
        DanmakuConfig config = PlayerSettings.buildDanmakuConfig();
        assertEquals(500, config.maxOnScreen);
        assertEquals(0, config.maxScrollLines);
        assertEquals(-300000L, config.timeOffset);
        assertEquals(6000L, config.duration);
        assertEquals(2000L, config.fixedDuration);
    }
}
