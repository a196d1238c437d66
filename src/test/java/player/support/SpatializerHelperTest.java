/*
 * Builds a SpatializerHelper on the Robolectric application, checks that it declines a surround
 * format and reports no channel masks, and then releases it.
 */
package player.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import java.util.Collections;

import media.AudioAttributes;
import media.Format;
import media.FormatBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Spatializer queries on a device whose spatializer is off: no spatializing, no channel masks. */
@RunWith(RobolectricTestRunner.class)
public class SpatializerHelperTest {

    @Test
    public void disabledSpatializerRejectsSurroundAndReportsNoMasks() {
        SpatializerHelper helper = new SpatializerHelper(RuntimeEnvironment.getApplication(), () -> { }, false);
        FormatBuilder builder = new FormatBuilder();
        // Even a 16-channel E-AC-3 JOC format is declined while the spatializer is off.
        builder.sampleMimeType = "audio/eac3-joc";
        builder.channelCount = 16;
        assertFalse(helper.canSpatialize(new AudioAttributes(0, 0, 1), new Format(builder)));
        assertEquals(Collections.emptyList(), helper.getSpatializedChannelMasks());
        helper.release();
    }
}
