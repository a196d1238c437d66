/*
 * Tests the community tab, tab 1 of HomeActivity, against the server from Community.serve with a
 * signed-in user. Setup adds two posts in different categories, so the loaded feed holds three
 * items, which the first test shows include the announcement. openTab waits for that count before
 * returning the fragment. The tests then filter by chip, check the five-second reload throttle
 * through requestId and lastLoadTime, and publish a post through PostComposerDialog.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PostComposerDialog;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;
import com.solreza.app.Start;
import com.solreza.app.ui.activity.Community;
import com.solreza.app.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.CommunityRoutes;

/** The community tab under HomeActivity: the feed, its chips and announcement, the throttle and composing a post. */
@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        server = Community.serve();
        CommunityRoutes.User user = Community.signIn(server, "feed_user", "user");
        for (String category : new String[]{"闲聊", "动漫推荐"}) {
            JsonObject post = new JsonObject();
            // The server starts with no posts, as the count of 2 asserted later shows, so these
            // get ids 900 and 901.
            post.addProperty("id", 900 + server.community.posts.size());
            post.addProperty("user_id", user.id);
            post.addProperty("category", category);
            post.addProperty("title", category + "的帖子");
            post.addProperty("content", "内容");
            server.community.posts.add(post);
        }
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    private static SocialFragment openTab() throws Exception {
        HomeActivity activity = Start.launch();
        activity.selectTab(1);
        // The fragment can be null until the pager creates it, so the wait checks both its
        // presence and the item count.
        Start.idle(5000, () -> fragment(activity) != null && fragment(activity).feedAdapter.getItemCount() == 3);
        return fragment(activity);
    }

    private static SocialFragment fragment(HomeActivity activity) {
        return (SocialFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:1");
    }

    @Test
    public void showsTheFeedWithTheAnnouncementAndFiltersItByChip() throws Exception {
        SocialFragment fragment = openTab();
        assertEquals(3, fragment.feedAdapter.getItemCount());
        RecyclerView list = (RecyclerView) fragment.binding.store;
        String shown = shown(list);
        assertTrue(shown, shown.contains("欢迎来到社区") && shown.contains("动漫推荐的帖子"));

        ((ViewGroup) fragment.headerBinding.categories).getChildAt(1).performClick();
        // Child 1 of the chip row selects the category whose post alone stays in the list, without
        // the announcement.
        assertEquals("闲聊", fragment.selectedCategory);
        Start.idle(2000, () -> fragment.feedAdapter.getItemCount() == 1);
        assertEquals(1, fragment.feedAdapter.getItemCount());
        shown = shown(list);
        assertTrue(shown, shown.contains("闲聊的帖子") && !shown.contains("欢迎来到社区"));
    }

    @Test
    public void aFilledFeedReloadsAtMostOnceInFiveSeconds() throws Exception {
        SocialFragment fragment = openTab();
        // requestId grows by one for each load actually sent, so an unchanged value shows the call
        // was throttled.
        int request = fragment.requestId;
        fragment.loadFeed();
        assertEquals(request, fragment.requestId);
        // Moving lastLoadTime 5,000 ms back makes the last load five seconds old, so the next call
        // is sent.
        fragment.lastLoadTime -= 5000;
        fragment.loadFeed();
        assertEquals(request + 1, fragment.requestId);
    }

    @Test
    public void aComposedPostIsPublishedAndTheFeedReloads() throws Exception {
        SocialFragment fragment = openTab();
        ((MaterialButton) fragment.binding.owner).performClick();
        Start.idle(500, () -> false);
        PostComposerDialog dialog = (PostComposerDialog) fragment.getParentFragmentManager().findFragmentByTag("PostComposerDialog");
        assertNotNull(dialog);
        MaterialButton publish = (MaterialButton) dialog.binding.thirteenth;
        publish.performClick();
        // Publishing with empty fields sets an error on the first field and sends nothing, so the
        // server still holds 2 posts.
        assertNotNull(((EditText) dialog.binding.eleventh).getError());
        assertEquals(2, server.community.posts.size());

        ((EditText) dialog.binding.eleventh).setText("新番讨论");
        ((EditText) dialog.binding.twelfth).setText("新帖");
        // With both fields filled, the post is published and the feed reloads to 3 posts with the
        // new one first; the toast appears and the dialog is dismissed.
        publish.performClick();
        Start.idle(5000, () -> fragment.feedJson.getAsJsonArray("posts").size() == 3);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新帖", fragment.feedJson.getAsJsonArray("posts").get(0).getAsJsonObject().get("title").getAsString());
        assertNull(fragment.getParentFragmentManager().findFragmentByTag("PostComposerDialog"));
    }

    /** Lays the list out on a phone-sized screen, then gives the texts it shows. */
    private static String shown(RecyclerView list) {
        // Without a measure and layout the RecyclerView binds no item views, so there would be no
        // texts to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return Community.texts(list);
    }
}
