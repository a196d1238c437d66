/*
 * Builds a real notification in the setup: the author posts, a second account comments on the
 * post, and the session switches back to the author. The centre then opens with two unread rows,
 * the comment notice and an announcement. Tests read the rows rendered into binding.layout, switch
 * filters, mark everything read, reply inline and follow a row to PostDetailActivity, and check
 * each step against server.community's lists.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.JsonObject;
import com.solreza.app.R;
import com.solreza.app.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.CommunityRoutes;

/** The message centre: list, filters, inline reply, read all and opening what a message points to. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private AppServer server;
    /**
     * The author is kept so the setup can restore the author's session and the read check can
     * match messages by the author's id.
     */
    private CommunityRoutes.User author;
    private int postId;

    /** The author posts, another user comments on the post, and the author opens the message centre. */
    @Before
    public void serve() throws Exception {
        server = Start.serve();
        author = Community.signIn(server, "post_author", "user");
        // The post is created while the author is signed in, so the comment added below notifies
        // the author.
        postId = Community.post("/api/posts", "title", "求推荐", "content", "有什么好看的", "category", "动漫推荐").get("id").getAsInt();
        Community.signIn(server, "commenter", "user");
        Community.post("/api/posts/" + postId + "/comments", "content", "看这部");
        // This restores the author's session, so the centre loads the author's messages and not
        // the commenter's.
        Community.use(server, author);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each visible message is one child of binding.layout, so child counts measure what a filter
     * shows.
     */
    private static LinearLayout rows(MessageCenterActivity activity) {
        return (LinearLayout) activity.binding.layout;
    }

    @Test
    public void listsAndFiltersTheMessagesThenReadsThemAll() throws Exception {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Messages load asynchronously, so rows are counted only after the list has content.
        Start.idle(5000, () -> activity.messages.size() > 0);
        assertEquals("2 条未读消息", ((TextView) activity.binding.summary).getText().toString());
        assertEquals(2, rows(activity).getChildCount());

        ((MaterialButtonToggleGroup) activity.binding.filters).m(R.id.filterReplies, true);
        // With the replies filter on, only the comment notice remains out of the two rows.
        assertEquals(1, rows(activity).getChildCount());
        assertTrue(Community.texts(rows(activity)).contains("昵称commenter 评论了你的帖子"));
        ((MaterialButtonToggleGroup) activity.binding.filters).m(R.id.filterAnnouncements, true);
        assertTrue(Community.texts(rows(activity)).contains("欢迎来到社区"));

        ((TextView) activity.binding.readAll).performClick();
        // The summary switches to its all-read text only after the read-all request has returned,
        // so the server-side check below sees the result.
        Start.idle(5000, () -> "消息都看完啦".equals(((TextView) activity.binding.summary).getText().toString()));
        assertEquals(View.GONE, ((TextView) activity.binding.readAll).getVisibility());
        // Every message for the author must now carry a non-null read_at; the user_id test leaves
        // other users' messages out of the check.
        assertTrue(server.community.messages.stream()
                .noneMatch(m -> m.get("user_id").getAsInt() == author.id && m.get("read_at").isJsonNull()));
    }

    @Test
    public void repliesInlineAndOpensThePostAtTheComment() throws Exception {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        Start.idle(5000, () -> activity.messages.size() > 0);
        ((MaterialButtonToggleGroup) activity.binding.filters).m(R.id.filterReplies, true);
        ViewGroup row = (ViewGroup) rows(activity).getChildAt(0);
        EditText input = Community.find(row, EditText.class);
        // The send control is taken as the second child of the input's parent, so this lookup
        // depends on the row's layout order.
        TextView send = (TextView) ((ViewGroup) input.getParent()).getChildAt(1);
        // With the input still empty, a click must not create a comment, and the list keeps only
        // the commenter's comment.
        send.performClick();
        assertEquals(1, server.community.comments.size());

        input.setText("谢谢推荐");
        send.performClick();
        Start.idle(5000, () -> "回复已发送".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject reply = server.community.comments.get(1);
        assertEquals("谢谢推荐", reply.get("content").getAsString());
        // The inline reply is attached to the comment the notice was about, with that comment's id
        // as parent_id.
        assertEquals(server.community.comments.get(0).get("id").getAsInt(), reply.get("parent_id").getAsInt());
        // Replying marks that notice read, so the unread count drops from two to one.
        assertEquals("1 条未读消息", ((TextView) activity.binding.summary).getText().toString());

        ((ViewGroup) rows(activity).getChildAt(0)).performClick();
        Start.idle(5000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getIntExtra("id", 0));
        assertEquals("求推荐", detail.getStringExtra("title"));
        assertEquals(server.community.comments.get(0).get("id").getAsInt(), detail.getIntExtra("highlight_comment_id", 0));
        assertFalse(activity.isFinishing());
    }
}
