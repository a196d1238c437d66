/*
 * Checks GuessActivity against the AppServer's site. setUp launches the app until a current site
 * is set, then empties the History table and the "guess_recommendations_v1" prefs, so each test
 * starts with no history and no cache. watched() saves history rows under the "demo" site and the
 * current config, and cards() reads the names that the recycler's LaneAdapter holds.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dispatch.ApiEndpoints;
import app.ui.adapter.LaneAdapter;
import app.vod.VodItem;

import com.solreza.app.Start;
import com.solreza.app.bean.History;
import com.solreza.app.db.AppDatabase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** "Guess you like" from the watch history, over the server's site, and its six-hour cache. */
@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {

    private AppServer server;

    @Before
    public void startWithTheServersSite() throws Exception {
        server = Start.serve();
        Start.launch();
        // Waiting for the site matters because history rows take the current config id, which
        // comes from it.
        Start.idle(5000, () -> ApiEndpoints.instance.currentSite != null);
        // Rows from earlier tests are deleted, and the cache is cleared just after.
        AppDatabase.get().execute("DELETE FROM `History`");
        RuntimeEnvironment.getApplication().getSharedPreferences("guess_recommendations_v1", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    private static void watched(String vodId, String name, long createTime) {
        History history = new History();
        history.setKey("demo@@@" + vodId);
        history.setVodName(name);
        history.setCid(ApiEndpoints.currentConfigId());
        // createTime orders the history: 2000 is newer than 1000, so "101" counts as the most
        // recent watch.
        history.setCreateTime(createTime);
        history.save();
    }

    @SuppressWarnings("unchecked")
    private static List<String> cards(GuessActivity activity) {
        List<VodItem> items = (List<VodItem>) ((LaneAdapter) ((androidx.recyclerview.widget.RecyclerView) activity.binding.recycler).getAdapter()).items;
        return items.stream().map(card -> card.name).collect(Collectors.toList());
    }

    @Test
    public void withoutHistoryThereIsNothingToGuessFrom() {
        GuessActivity activity = Robolectric.buildActivity(GuessActivity.class).setup().get();
        assertEquals("还没有观看记录", ((TextView) activity.binding.emptyTitle).getText().toString());
        // With no history, no load task is started.
        assertNull(activity.loadTask);
    }

    @Test
    public void recentHistoryTagsPickUnwatchedTitlesOfTheSameTypeAndAreCached() throws Exception {
        watched("101", "星辰旅人", 2000L);
        // The two watched titles share a name, and their tags are what the guess draws on.
        watched("201", "星辰旅人 剧场版", 1000L);
        GuessActivity activity = Robolectric.buildActivity(GuessActivity.class).setup().get();
        Start.idle(8000, () -> !cards(activity).isEmpty());
        List<String> names = cards(activity);
        assertTrue(names.contains("海风之歌"));
        assertTrue(names.contains("雪国列车少女"));
        // An already watched title is never offered.
        assertFalse(names.contains("星辰旅人"));
        // At most 30 cards are shown.
        assertTrue(names.size() <= 30);
        assertEquals(View.VISIBLE, ((View) activity.binding.recycler).getVisibility());

        // Opened again within six hours, the cached cards show and nothing is fetched.
        GuessActivity again = Robolectric.buildActivity(GuessActivity.class).setup().get();
        assertEquals(names, cards(again));
        // A null loadTask shows that the cards came from the cache without a fetch.
        assertNull(again.loadTask);
    }
}
