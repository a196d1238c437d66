/*
 * Exercises SearchActivity and its SearchFragment against the local test server. Setup points the
 * first hot-word and suggestion URLs at that server and loads its sites into ApiEndpoints, so
 * every request the fragment makes is answered locally. Tests open the activity with a keyword
 * extra: an empty keyword leaves the fragment showing hot words and suggestions, while a keyword
 * leads to the CollectFragment. That fragment holds a first tab plus one tab per site with
 * results, and the paged result list.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.dispatch.ApiEndpoints;

import com.google.gson.JsonObject;
import com.solreza.app.Start;
import com.solreza.app.bean.Collect;
import com.solreza.app.bean.Vod;
import com.solreza.app.bean.Word;
import com.solreza.app.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Search: hot words, suggestions as you type, submit to the multi-site results, paging and opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
        // Only index 0 is replaced, so the fragment's first request of each kind goes to the test
        // server.
        SearchFragment.hotUrls[0] = server.baseUrl() + "/v1/rank?cat=5";
        SearchFragment.suggestUrls[0] = server.baseUrl() + "/suggest?if=mobile&key=";
        JsonObject config = new JsonObject();
        config.add("sites", server.sites);
        ApiEndpoints.instance.applyConfig(config);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * setup runs the activity through resume, so the fragment tagged "SearchFragment" is attached
     * when it is looked up.
     */
    private static SearchFragment open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", keyword);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
    }

    /**
     * Reads the adapter's current list; every item is cast to Word.Data, so hot words and
     * suggestions share that type.
     */
    private static List<String> words(SearchFragment fragment) {
        List<String> words = new ArrayList<>();
        for (Object word : fragment.historyAdapter.differ.currentList) words.add(((Word.Data) word).getTitle());
        return words;
    }

    @Test
    public void hotWordsThenSuggestionsAsYouType() throws Exception {
        SearchFragment fragment = open("");
        Start.idle(3000, () -> !words(fragment).isEmpty());
        assertEquals("星辰旅人", words(fragment).get(0));
        assertEquals(10, words(fragment).size());
        ((TextView) fragment.binding.stringValues).setText("星");
        ((TextView) fragment.binding.stringValues).setText("星辰");
        // Two quick edits fire two suggestion requests. Requiring hot mode off, four entries and
        // no word outside the expected suggestions makes the wait end only on the answer for the
        // second text.
        Start.idle(3000, () -> !fragment.historyAdapter.showingHot && !words(fragment).contains("海风之歌") && words(fragment).size() == 4);
        assertEquals(List.of("星辰旅人", "剑与星辰", "星辰旅人 第二季", "星辰旅人 剧场版"), words(fragment));
    }

    @Test
    public void submitShowsOneTabPerSiteAndOpensAResult() throws Exception {
        SearchFragment fragment = open("星辰");
        CollectFragment[] collect = new CollectFragment[1];
        Start.idle(3000, () -> (collect[0] = (CollectFragment) fragment.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("CollectFragment")) != null && collect[0].collectAdapter.getItemCount() > 1);
        // Index 0 is the first tab; index 1 is the demo site's tab with its three results.
        Collect demo = (Collect) collect[0].collectAdapter.getItem(1);
        assertEquals("demo", demo.getSite().getKey());
        assertEquals(3, demo.getList().size());
        ((android.view.ViewGroup) collect[0].binding.owner).getChildAt(1).performClick();
        assertTrue(demo.isSelected());
        Start.idle(300, () -> false);
        // Submitting "2" asks for the next page and returns true; the list grows from the three
        // results to four.
        assertTrue(collect[0].onQueryTextSubmit("2"));
        Start.idle(3000, () -> collect[0].vodAdapter.getItemCount() == 4);
        assertEquals(4, collect[0].vodAdapter.getItemCount());
        ((android.view.ViewGroup) collect[0].binding.store).getChildAt(0).performClick();
        Intent video = shadowOf(collect[0].requireActivity()).getNextStartedActivity();
        assertTrue(video.getComponent().getClassName().endsWith("VideoActivity"));
        assertTrue(video.getExtras().toString().contains("星辰旅人"));
        // A fresh open with an empty keyword lists the keyword searched above among its
        // suggestions.
        assertEquals(List.of("星辰"), open("").suggestionAdapter.items);
    }

    @Test
    public void sitesThatAnswerInTheSameTurnEachGetTheirTab() throws Exception {
        // A deep copy keeps the second site identical to the first except for its key, so both
        // return the same results.
        JsonObject second = server.sites.get(0).getAsJsonObject().deepCopy();
        second.addProperty("key", "spare");
        server.sites.add(second);
        JsonObject config = new JsonObject();
        config.add("sites", server.sites);
        ApiEndpoints.instance.applyConfig(config);
        SearchFragment fragment = open("星辰");
        CollectFragment[] collect = new CollectFragment[1];
        Start.idle(3000, () -> (collect[0] = (CollectFragment) fragment.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("CollectFragment")) != null && collect[0].collectAdapter.getItemCount() == 1);
        Thread.sleep(1500); // both sites answer before the main thread runs again
        // Three tabs are the first tab plus one per site; six results are the three from each
        // site.
        Start.idle(3000, () -> collect[0].collectAdapter.getItemCount() == 3 && collect[0].vodAdapter.getItemCount() == 6);
        assertEquals(3, collect[0].collectAdapter.getItemCount());
        assertEquals(6, collect[0].vodAdapter.getItemCount());
    }

    @Test
    public void aSearchWithoutResultsShowsNoSiteTab() throws Exception {
        SearchFragment fragment = open("无此片名");
        Start.idle(1500, () -> false);
        CollectFragment collect = (CollectFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("CollectFragment");
        assertEquals(1, collect.collectAdapter.getItemCount());
        assertEquals(0, collect.vodAdapter.getItemCount());
        // With no results there is no next page, so the submit returns false.
        assertEquals(false, collect.onQueryTextSubmit("2"));
    }
}
