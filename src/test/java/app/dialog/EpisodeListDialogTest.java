/*
 * Shows an EpisodeListDialog over a Host activity with three episodes, taps the second row, and
 * checks that the host got that very Episode and that the sheet was removed. The Host receives the
 * choice through EpisodeListener. Idling the main looper after showing and after tapping lets the
 * fragment transactions and layout finish before the checks.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Episode;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ui.adapter.EpisodeListener;

/** The side sheet that lists a video's episodes: it shows them and hands a tapped one to the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EpisodeListDialogTest {

    /** A player screen that receives the chosen episode. */
    public static class Host extends FragmentActivity implements EpisodeListener {
        /**
         * Null until onEpisodeSelected runs. After that it holds the last episode handed over.
         */
        Episode chosen;

        @Override
        public void onEpisodeSelected(Episode episode) {
            chosen = episode;
        }
    }

    @Test
    public void tappedEpisodeGoesToTheHostAndTheSheetCloses() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // The theme is set on the activity before setup, so it is in place when the activity is
        // created and the sheet's views are inflated.
        controller.get().setTheme(R.style.Theme_Solreza);
        Host host = controller.setup().get();
        ArrayList<Episode> episodes = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            episodes.add(Episode.create("Episode " + i, "http://127.0.0.1/e" + i + ".mp4"));
        }
        EpisodeListDialog dialog = new EpisodeListDialog();
        dialog.episodes = episodes;
        // Idling runs the show transaction and the first layout, so the RecyclerView has child
        // views to read.
        dialog.p0(host.x0(), null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) dialog.binding.extra;
        assertEquals(3, dialog.adapter.getItemCount());
        // All three rows are laid out, so child index 1 is the second episode.
        assertEquals(3, list.getChildCount());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The host receives the same instance that was put in the list.
        assertSame(episodes.get(1), host.chosen);
        assertFalse(dialog.isAdded());
    }
}
