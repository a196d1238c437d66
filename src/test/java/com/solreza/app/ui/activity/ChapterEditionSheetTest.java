/*
 * Opens local files on the mpv engine and drives the chapter and edition sheets through
 * tapSecondRow. That helper taps a sheet's action, takes the newest fragment and clicks the second
 * row of its list. The chapter test uses a WAV with cue points from MpvChaptersTest and checks the
 * seek it causes. The edition test writes edition properties into mpv's client by hand, then
 * checks that the tapped edition becomes mpv's "edition" property and the selected item. The
 * engine pref is set in setUp and put back in tearDown.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.media3.mpvplayer.nativebridge.MpvClient;

import app.dialog.ChapterSource;
import app.dialog.EditionDialog;
import app.mpv.MpvPlayer;
import app.player.EditionItem;
import app.prefs.Prefs;

import com.solreza.app.Start;
import com.solreza.app.service.MpvChaptersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video screen's chapter and edition sheets over mpv's chapters and editions of a local file. */
@RunWith(RobolectricTestRunner.class)
public class ChapterEditionSheetTest {

    final VideoActivityTest site = new VideoActivityTest();

    @Before
    public void setUp() throws Exception {
        // freeMpv runs before the site is set up, so mpv is ready before any screen opens.
        new com.solreza.app.service.PlaybackServiceTest().freeMpv();
        site.setUp();
        // The engine pref is written before each test opens its screen, which gives the MpvPlayer
        // the edition test casts to.
        Prefs.put(1, "player_engine");
    }

    @After
    public void tearDown() {
        Prefs.put(0, "player_engine");
        site.tearDown();
    }

    /** Opens a sheet by its action; its second row shows text and is tapped. */
    static void tapSecondRow(VideoActivity activity, TextView action, String text) throws Exception {
        action.performClick();
        // Running the looper for 300 ms lets the sheet fragment be added before it is looked up.
        Start.idle(300, () -> false);
        // The last fragment is taken as the sheet just opened.
        Object sheet = activity.x0().getFragments().get(activity.x0().getFragments().size() - 1);
        // Both sheet types list their rows in binding.customList; child 1 is the second row.
        TextView second = (TextView) (sheet instanceof ChapterSource ? ((ChapterSource) sheet).binding
                : ((EditionDialog) sheet).binding).customList.getChildAt(1);
        assertEquals(text, second.getText().toString());
        second.performClick();
    }

    @Test
    public void theSheetListsTheChaptersAndATapGoesToOne() throws Exception {
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + MpvChaptersTest.wavWithCues().getPath(), "cues.wav");
        // The wait for two chapters makes sure row 1 exists and is the second chapter.
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getChapters().size() == 2);
        // The second chapter starts at 00:03, so the tap should move the position to at least 3000
        // ms.
        tapSecondRow(activity, activity.actions[0], "Song [00:03]");
        Start.idle(3000, () -> activity.service.controller.player.getCurrentPosition() >= 3000);
        assertTrue(activity.service.controller.player.getCurrentPosition() >= 3000);
    }

    @Test
    public void theEditionSheetListsMpvsEditionsAndATapSetsMpvsEdition() throws Exception {
        VideoActivity activity = VideoActivityTest.open("push_agent", "file://" + VideoActivityTest.wav("ed.wav", 5000).getPath(), "ed.wav");
        Start.idle(8000, () -> activity.hasPlayer() && activity.service.controller.player.getPlaybackState() == 3);
        MpvPlayer player = (MpvPlayer) activity.service.controller.player;
        // A WAV has no editions: mpv's client reports two, as it does for a file with editions.
        MpvClient mpv = (MpvClient) ((app.ui.binding.ComponentWrapper) player.mediaTimeline.first).first;
        // Each edition's id and title are written before the count, so all entries are in place
        // when the count announces them.
        for (int i = 0; i < 2; i++) {
            mpv.setPropertyInt("edition-list/" + i + "/id", i);
            mpv.setPropertyString("edition-list/" + i + "/title", i == 0 ? "Cinema" : "Director");
        }
        mpv.setPropertyInt("edition-list/count", 2);
        mpv.setPropertyInt("current-edition", 0);
        // The edition-list string is written last, after its entries, the count and the current
        // edition; the wait below checks that the player's list reaches two.
        mpv.setPropertyString("edition-list", "count=2");
        Start.idle(3000, () -> player.getEditions().size() == 2);
        tapSecondRow(activity, activity.clickActions[29], "Director");
        Start.idle(3000, () -> ((EditionItem) player.getEditions().get(1)).selected);
        // Tapping "Director", whose id is 1, sets mpv's "edition" property to 1.
        assertEquals(Integer.valueOf(1), mpv.getPropertyInt("edition"));
        assertTrue(((EditionItem) player.getEditions().get(1)).selected);
        assertFalse(((EditionItem) player.getEditions().get(0)).selected);
    }
}
