/*
 * Runs LivePlaybackController's time-query parsing against a fixed clock at 15:30, with rules that
 * name day and hour units and count "yesterday" as one day. Day-based results are cut to midnight
 * and flagged approximate, while hour results keep the time of day and are exact.
 */
package app.live.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import search.SearchRules;

/** The "N days ago" rule: special phrases, the number in the text, whole words only, and day units cut to midnight. */
public class LivePlaybackControllerTest {

    @Test
    public void timeAgoTextsShiftTheClock() {
        SearchRules rules = new SearchRules(" ",
                Map.of(ChronoUnit.DAYS, List.of("day", "days"), ChronoUnit.HOURS, List.of("hour", "hours")),
                Map.of(ChronoUnit.DAYS, Map.of("yesterday", 1)));
        LivePlaybackController controller = new LivePlaybackController(rules, LocalDateTime.of(2024, 5, 10, 15, 30));

        // Three days back, then cut to midnight.
        ShiftedTime days = controller.parseTimeQuery("3 days ago");
        assertEquals(LocalDateTime.of(2024, 5, 7, 0, 0), days.time);
        assertTrue(days.approximate);
        assertEquals(LocalDateTime.of(2024, 5, 9, 0, 0), controller.parseTimeQuery("yesterday").time);
        // The number may touch the unit word; two hours back keeps the minutes.
        ShiftedTime hours = controller.parseTimeQuery("2hours ago");
        assertEquals(LocalDateTime.of(2024, 5, 10, 13, 30), hours.time);
        assertFalse(hours.approximate);
        // "holidays" contains "days", but not as a whole word.
        assertFalse(controller.matchesQuery("holidays", "days"));
        try {
            controller.parseTimeQuery("a while ago");
            fail();
        } catch (RuntimeException expected) {
            // no unit named: the lookup throws
        }
    }
}
