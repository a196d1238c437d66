/*
 * Drives the home tab against the test server. Pager page 0 shows the site's home layout, and the
 * later pages are categories, each loaded through a PreferenceEditor. The categories support
 * paging by query submit, a filter dialog, and folders that replace the current page. Setup clears
 * the update gate and endpoint state, starts the server, launches the activity and waits until the
 * category tabs have loaded. Helpers switch pages and wait for content, drain started activities,
 * and search the view tree by text.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FilterDialog;
import app.ui.adapter.HomeAdapter;
import app.ui.adapter.HomeSection;
import fragments.FragmentBase;

import app.dispatch.ApiEndpoints;
import app.update.UpdateGate;

import com.solreza.app.R;
import com.solreza.app.Start;
import com.solreza.app.bean.Vod;
import com.solreza.app.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The home tab: the current site's home page (banner, quick actions, sections), its category tabs, paging, filters, folders and opening a video. */
@RunWith(RobolectricTestRunner.class)
public class FilterHostTest {

    private AppServer server;
    private HomeActivity activity;
    private FilterHost host;

    @Before
    public void start() throws Exception {
        // Resets the gate's static fields and the endpoints, so each launch starts from the same
        // state.
        UpdateGate.blocked = false;
        UpdateGate.accessToken = "";
        UpdateGate.expiresAt = 0L;
        ApiEndpoints.instance.reset();
        server = Start.serve();
        activity = Start.launch();
        host = (FilterHost) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:0");
        // The type adapter is filled asynchronously from the server, so tests read it only after
        // it has items.
        Start.idle(6000, () -> host.typeAdapter != null && !((ArrayList) host.typeAdapter.items).isEmpty());
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    private List<String> typeNames() {
        List<String> names = new ArrayList<>();
        // Each item is the app's Class bean, written in full to keep it apart from
        // java.lang.Class.
        for (Object type : (ArrayList) host.typeAdapter.items) names.add(((com.solreza.app.bean.Class) type).getTypeName());
        return names;
    }

    private PreferenceEditor page(int position) throws InterruptedException {
        // Switching the pager brings up that page's editor; the wait ends once the editor's list
        // has at least one item.
        host.binding.confirmField.setCurrentItem(position);
        Start.idle(3000, () -> host.currentEditor() != null && host.currentEditor().binding.recycler.getAdapter().getItemCount() > 0);
        return host.currentEditor();
    }

    /** The next screen the activity started whose class name ends with name, or null. */
    private Intent opened(String name) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents that don't match are consumed and dropped, so a later call starts after the last
        // match.
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().endsWith(name))) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The shown text view with this text under view, or null. */
    static View find(View view, String text) {
        // Searches depth-first in child order and returns the first TextView whose text equals the
        // given text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homePageShowsTheBannerAndSectionsAndABannerTapOpensTheVideo() throws Exception {
        assertEquals("示例线路", host.binding.submitButton.getText().toString());
        // Page 0 is the home page, and pages 1 to 3 are these categories, in this order.
        assertEquals(List.of("首页", "日本动画", "剧场版", "专题"), typeNames());
        HomeAdapter home = (HomeAdapter) page(0).binding.recycler.getAdapter();
        assertEquals(List.of("热门动漫", "日本动画"), home.sections.stream().map(it -> ((HomeSection) it).name).toList());
        View list = page(0).binding.recycler;
        RecyclerView banner = list.findViewById(R.id.banner);
        // The banner has five items, and there is one dot per item.
        assertEquals(5, banner.getAdapter().getItemCount());
        assertEquals(5, ((ViewGroup) list.findViewById(R.id.dots)).getChildCount());
        // The first banner entry also comes first in the ranked list, numbered "1. ".
        assertTrue(find(banner.getChildAt(0), "星辰旅人") != null && find(list, "1. 星辰旅人") != null);
        banner.getChildAt(0).performClick();
        Intent intent = opened("VideoActivity");
        // The extras of the VideoActivity intent that was started contain 101.
        assertTrue(String.valueOf(intent), intent.getExtras().toString().contains("101"));

        // The first "更多" link found switches the pager to page 1, the 日本动画 category.
        find(list, "更多").performClick();
        assertEquals(1, host.binding.confirmField.getCurrentItem());
    }

    @Test
    public void quickActionsOpenTheRankGuessAndWeeklyScreens() throws Exception {
        View list = page(0).binding.recycler;
        list.findViewById(R.id.quick_rank).performClick();
        // Rank and weekly both open LanercActivity, told apart by mode 0 and mode 1; -1 would mean
        // the extra is missing.
        assertEquals(0, opened("LanercActivity").getIntExtra("mode", -1));
        list.findViewById(R.id.quick_week).performClick();
        assertEquals(1, opened("LanercActivity").getIntExtra("mode", -1));
        list.findViewById(R.id.quick_guess).performClick();
        assertTrue(opened("GuessActivity") != null);
    }

    @Test
    public void categoryPagesAndFilters() throws Exception {
        PreferenceEditor tv = page(1);
        assertEquals(3, tv.adapter.getItemCount());
        // Submitting "2" loads the next page and appends it, so 3 items become 6.
        assertTrue(tv.onQueryTextSubmit("2"));
        Start.idle(3000, () -> tv.adapter.getItemCount() > 3);
        assertEquals(6, tv.adapter.getItemCount());
        assertEquals(2, tv.binding.filterContainer.getChildCount());
        host.binding.nameField.performClick();
        Start.idle(500, () -> false);
        FilterDialog dialog = null;
        // The dialog is found among the host's fragments after the short wait. Picking 中国 sets the
        // area filter and reloads the list with 2 items.
        for (FragmentBase fragment : host.q().getFragments()) if (fragment instanceof FilterDialog) dialog = (FilterDialog) fragment;
        find(dialog.filterBinding.secondaryList, "中国").performClick();
        Start.idle(3000, () -> tv.adapter.getItemCount() == 2);
        assertEquals("中国", tv.filters.get("area"));
        assertEquals(2, tv.adapter.getItemCount());
    }

    @Test
    public void folderCategoryOpensAFolder() throws Exception {
        PreferenceEditor topics = page(3);
        Vod folder = (Vod) topics.adapter.getItem(0);
        assertTrue(folder.isFolder());
        // Opening a folder puts a new editor in front instead of starting a video screen; the wait
        // checks both for the new editor and for its 2 items.
        topics.onItemClick(folder);
        Start.idle(3000, () -> host.currentEditor() != topics && host.currentEditor().adapter.getItemCount() == 2);
        assertEquals("夏日花火", ((Vod) host.currentEditor().adapter.getItem(0)).getName());
        assertTrue(host.currentEditor() != topics);
    }
}
