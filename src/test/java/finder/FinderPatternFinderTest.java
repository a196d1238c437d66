/*
 * Tests FinderPatternFinder on a QR code rendered by zxing with a four-module quiet zone and four
 * pixels per module. For each of the three finder patterns, the test feeds handlePossibleCenter
 * two horizontal scans through the pattern's middle row, with runs in a 1:1:3:1:1 ratio. It checks
 * that the centres are kept, counted, reported once each through the callback, and placed where
 * the geometry says. A second test feeds a run in the quiet zone and checks that it is rejected.
 */
package finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Finder patterns of a QR code rendered by zxing's writer, found from horizontal scans. */
public class FinderPatternFinderTest {
    private static final int QUIET = 4;
    private static final int MODULE = 4;

    private static BitMatrix render(String text, int size) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, QUIET);
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
    }

    @Test
    public void confirmsTheThreeFinderPatternsOfARenderedCode() throws Exception {
        String text = "http://127.0.0.1:9978/";
        // zxing renders at least the code's natural size, so a requested size of 0 gives a width
        // of modules + 2 * QUIET.
        int modules = render(text, 0).getWidth() - 2 * QUIET;
        // Rendering again at this size makes each module exactly MODULE pixels.
        BitMatrix image = render(text, (modules + 2 * QUIET) * MODULE);
        List<Object> found = new ArrayList<>();
        FinderPatternFinder finder = new FinderPatternFinder(image, found::add);

        // Left module of each pattern: top-left, top-right, bottom-left.
        int[][] corners = {{QUIET, QUIET}, {QUIET + modules - 7, QUIET}, {QUIET, QUIET + modules - 7}};
        for (int[] corner : corners) {
            // Two scans through the pattern's middle row, as a row-by-row search would make.
            for (int dy = 0; dy < 2; dy++) {
                // Row 3 of the pattern's seven is its middle; the +1 and +2 pixel offsets keep
                // both scans inside that module row.
                int row = (corner[1] + 3) * MODULE + 1 + dy;
                // end is the pixel just past the pattern's right edge, 7 modules from its left
                // side.
                int end = (corner[0] + 7) * MODULE;
                int[] runs = {MODULE, MODULE, 3 * MODULE, MODULE, MODULE};
                assertTrue(finder.handlePossibleCenter(row, end, runs));
            }
        }

        assertEquals(3, finder.possibleCenters.size());
        // Six scans were accepted, but the callback ran only once per new centre.
        assertEquals(3, found.size());
        assertTrue(finder.haveMultiplyConfirmedCenters());
        VodItem topRight = (VodItem) finder.possibleCenters.get(1);
        // Both scans matched the same centre, so its count is 2.
        assertEquals(2, topRight.count);
        // The centre lies 3.5 modules from the pattern's left and top edges, within a pixel.
        assertEquals((QUIET + modules - 3.5f) * MODULE, topRight.getX(), 1f);
        assertEquals((QUIET + 3.5f) * MODULE, topRight.getY(), 1f);
        assertEquals(MODULE, topRight.estimatedModuleSize, 0.01f);
    }

    @Test
    public void rejectsARunThatIsNoFinderPattern() throws Exception {
        String text = "http://127.0.0.1:9978/";
        int modules = render(text, 0).getWidth() - 2 * QUIET;
        BitMatrix image = render(text, (modules + 2 * QUIET) * MODULE);
        FinderPatternFinder finder = new FinderPatternFinder(image, null);
        // A run ending inside the quiet zone, where the vertical check finds only white.
        int[] runs = {MODULE, MODULE, 3 * MODULE, MODULE, MODULE};
        // Pixel row 4 and end pixel 8 are both below QUIET * MODULE = 16.
        assertFalse(finder.handlePossibleCenter(MODULE, 2 * MODULE, runs));
        assertTrue(finder.possibleCenters.isEmpty());
        assertFalse(finder.haveMultiplyConfirmedCenters());
    }
}
