/*
 * Covers the post screen for a post created by thread_author in the setup. open() launches the
 * screen with the post's id, the author's id and its title, then waits until the comment list has
 * a child and send is enabled. One test builds a chain of replies and checks how far each card is
 * indented; the other checks which signed-in account sees the delete menu item and can use it.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solreza.app.R;
import com.solreza.app.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.CommunityRoutes;

/** A post's screen: the comment tree, replying, and deleting for the owner or an admin. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    private AppServer server;
    private CommunityRoutes.User author;
    private int postId;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
        author = Community.signIn(server, "thread_author", "user");
        postId = Community.post("/api/posts", "title", "讨论串", "content", "楼主", "category", "闲聊").get("id").getAsInt();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The wait needs a child in binding.comments even when no comment exists yet, as in the first
     * test where the count reads "0 条".
     */
    private PostDetailActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("id", postId).putExtra("user_id", author.id).putExtra("title", "讨论串");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        Start.idle(5000, () -> activity.binding.comments.getChildCount() > 0 && activity.binding.send.isEnabled());
        return activity;
    }

    /**
     * Nesting is read from the card's left margin, so this cast holds only while cards are laid
     * out in a LinearLayout.
     */
    private static int indent(View card) {
        return ((LinearLayout.LayoutParams) card.getLayoutParams()).leftMargin;
    }

    @Test
    public void repliesNestUnderTheirParentWithTheIndentCappedAtDepthThree() throws Exception {
        PostDetailActivity activity = open();
        assertEquals("0 条", activity.binding.commentCount.getText().toString());
        // Sending with an empty input posts nothing to the server.
        activity.binding.send.performClick();
        assertTrue(server.community.comments.isEmpty());

        activity.binding.input.setText("一楼");
        activity.binding.send.performClick();
        // Each pass waits until the count equals depth and send is enabled again, then replies to
        // the newest card, so every comment is the parent of the next one and the chain is five
        // deep.
        for (int depth = 1; depth <= 4; depth++) {
            int count = depth;
            Start.idle(5000, () -> (count + " 条").contentEquals(activity.binding.commentCount.getText()) && activity.binding.send.isEnabled());
            ViewGroup last = (ViewGroup) activity.binding.comments.getChildAt(depth - 1);
            ((ViewGroup) last.getChildAt(0)).getChildAt(2).performClick();
            assertEquals(View.VISIBLE, activity.binding.replyBar.getVisibility());
            activity.binding.input.setText("第 " + depth + " 层回复");
            activity.binding.send.performClick();
        }
        Start.idle(5000, () -> "5 条".contentEquals(activity.binding.commentCount.getText()));
        assertEquals("5 条", activity.binding.commentCount.getText().toString());
        assertEquals(View.GONE, activity.binding.replyBar.getVisibility());
        int step = activity.dpToPx(18);
        // With step = dpToPx(18), the cards at depths 0 to 4 get margins 0, step, 2·step and
        // 3·step, and the fifth card stays at 3·step because the indent stops growing after depth
        // three.
        int[] expected = {0, step, 2 * step, 3 * step, 3 * step};
        for (int i = 0; i < 5; i++) assertEquals(expected[i], indent(activity.binding.comments.getChildAt(i)));
        // The last reply still points to the fourth comment as its parent, even though its indent
        // is capped.
        assertEquals(server.community.comments.get(3).get("id").getAsInt(), server.community.comments.get(4).get("parent_id").getAsInt());
        // Reply cards name the parent's author; every comment here was written by thread_author.
        assertTrue(Community.texts(activity.binding.comments.getChildAt(4)).contains("回复 @昵称thread_author"));
    }

    @Test
    public void aStrangerMayNotDeleteThePostButAnAdminMay() throws Exception {
        Community.signIn(server, "someone_else", "user");
        // open() passes the author's id as user_id, but the signed-in session belongs to
        // someone_else.
        PostDetailActivity stranger = open();
        // This waits a full second on a condition that is never true, so the hidden menu item is
        // checked after loading has had time to run, not before.
        Start.idle(1000, () -> false);
        MenuItem delete = stranger.binding.toolbar.getMenu().findItem(R.id.deletePost);
        assertFalse(delete.isVisible());

        Community.signIn(server, "site_admin", "admin");
        PostDetailActivity admin = open();
        MenuItem adminDelete = admin.binding.toolbar.getMenu().findItem(R.id.deletePost);
        // The admin's delete item becomes visible only after loading, so the test waits for it.
        Start.idle(5000, adminDelete::isVisible);
        assertTrue(adminDelete.isVisible());
        admin.binding.toolbar.getMenu().performIdentifierAction(R.id.deletePost, 0);
        Start.idle(5000, admin::isFinishing);
        assertTrue(admin.isFinishing());
        assertEquals("帖子已删除", ShadowToast.getTextOfLatestToast());
        // An empty post list confirms the delete reached the server, not just that the screen
        // closed.
        assertTrue(server.community.posts.isEmpty());
    }
}
