/*
 * Checks MergedSegmentSource, which joins several SegmentSources into pages of 60000 ms numbered
 * from 1, each holding every source's items for that window in time order. A source that throws is
 * left out of a page. Its exception is passed on only when no source succeeds.
 */
package app.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import source.SegmentSource;

@RunWith(RobolectricTestRunner.class)
public class MergedSegmentSourceTest {

    /**
     * Each text is the name followed by the time, so a page reads back as strings such as "a1000".
     */
    private static List<DanmakuItem> items(String name, long... times) {
        List<DanmakuItem> out = new ArrayList<>();
        for (long time : times) {
            out.add(new DanmakuItem(-1, name + time, time));
        }
        return out;
    }

    private static List<String> texts(List items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(((DanmakuItem) item).text);
        }
        return out;
    }

    /** A source whose pages all fail, as a network source does when its server is down. */
    private static final class FailingSource implements SegmentSource {
        final IOException error = new IOException("down");

        @Override
        public int getPageCount() {
            return 3;
        }

        @Override
        public List getSegments(int segmentIndex) {
            return throwUnchecked(error);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> List throwUnchecked(Throwable t) throws T {
            throw (T) t;
        }
    }

    @Test
    public void splitsSourcesIntoSixtySecondWindows() {
        SingleSegmentSource a = new SingleSegmentSource(items("a", 1000, 59999, 60000, 130000));
        SingleSegmentSource b = new SingleSegmentSource(items("b", 30000, 90000, 119999));
        MergedSegmentSource merged = new MergedSegmentSource(new ArrayList<>(Arrays.asList(a, b)));

        // The longest source ends at 130000 ms, which is three 60-second pages.
        assertEquals(130001, a.getMaxTime());
        // getMaxTime is the last time plus one, 130001, and rounding 130001 / 60000 up gives three
        // pages.
        assertEquals(3, merged.getPageCount());
        // Page 1 spans 0 to 59999 and page 2 spans 60000 to 119999, so 59999 and 60000 land on
        // different pages while both sources interleave by time.
        assertEquals(List.of("a1000", "b30000", "a59999"), texts(merged.getSegments(1)));
        assertEquals(List.of("a60000", "b90000", "b119999"), texts(merged.getSegments(2)));
        assertEquals(List.of("a130000"), texts(merged.getSegments(3)));
    }

    @Test
    public void aFailingSourceIsSkippedUnlessAllFail() {
        FailingSource failing = new FailingSource();
        SingleSegmentSource good = new SingleSegmentSource(items("g", 5000));
        MergedSegmentSource merged = new MergedSegmentSource(new ArrayList<>(Arrays.asList(failing, good)));
        assertEquals(List.of("g5000"), texts(merged.getSegments(1)));

        MergedSegmentSource allFailing = new MergedSegmentSource(new ArrayList<>(List.of(failing)));
        try {
            allFailing.getSegments(1);
            fail("expected the source's IOException");
        } catch (Exception e) {
            // assertSame shows that the source's own exception object surfaces, not a wrapper.
            assertSame(failing.error, e);
        }
    }
}
