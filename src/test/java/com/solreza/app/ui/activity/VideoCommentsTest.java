/*
 * Drives the video screen's comment panel under Robolectric against a local community server, and
 * checks both what the panel shows and what the server stored. setUp runs VideoActivityTest's own
 * setUp first, then starts the community server, then gives the site API a one-episode detail, and
 * tearDown undoes these steps in reverse order. Each test signs a user in through Community and
 * opens VideoActivity for site t9, video 5. The helpers find rows by their visible text, send a
 * comment and wait for the list to settle, and pick out the server's stored comments for this one
 * video.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.video.CommentPanel;

import com.google.gson.JsonObject;
import com.solreza.app.Start;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The video screen's comment panel against the community stand-in, on the site API of VideoActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentsTest {
    /**
     * A plain instance rather than a rule, so that setUp and tearDown can place its setup before
     * the community server starts and its teardown after the server stops.
     */
    private final VideoActivityTest site = new VideoActivityTest();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        site.setUp();
        server = Community.serve();
        // Every test opens the same single episode, a 300 ms WAV file reached by file URL; the
        // length is in ms, as the 6000 ms files elsewhere show as 00:06.
        site.api.detail = VideoActivityTest.detail("第1集$file://" + VideoActivityTest.wav("k1.wav", 300).getPath());
    }

    @After
    public void tearDown() {
        // The community_session preferences hold the sign-in, and commit() writes the clear at
        // once, so one test's session cannot carry into the next.
        RuntimeEnvironment.getApplication().getSharedPreferences("community_session", 0).edit().clear().commit();
        server.stop();
        site.tearDown();
    }

    /** The first text view in the tree whose text is the given one. */
    private static TextView text(View view, String text) {
        // Only an exact match counts, so a row whose text merely contains the target is skipped.
        // The search is depth-first in child order and returns null when nothing matches, which
        // the waits use to tell that a text has gone.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void send(CommentPanel panel, String content) throws Exception {
        panel.commentInput.setText(content);
        panel.sendButton.performClick();
        // Waits up to 5 s until the button is enabled again and the loading text is gone from the
        // list, so that callers can then read the list and the server directly.
        Start.idle(5000, () -> panel.sendButton.isEnabled() && text(panel.commentsList, "正在加载评论…") == null);
    }

    private List<JsonObject> videoComments() {
        // Only comments whose scope is video:t9|5 count, a scope built from the site key and video
        // id passed to open. The list keeps the server's stored order, so index 0 is the first
        // comment posted.
        return server.community.comments.stream().filter(c -> c.get("scope").getAsString().equals("video:t9|5")).collect(Collectors.toList());
    }

    @Test
    public void aSignedInUserCommentsRepliesAndDeletesTheThread() throws Exception {
        Community.signIn(server, "viewer", "user");
        VideoActivity activity = VideoActivityTest.open("t9", "5", "山海");
        CommentPanel panel = activity.commentPanel;
        panel.commentTab.performClick();
        assertEquals(View.VISIBLE, panel.commentPanelView.getVisibility());
        // The empty-list text shows that the first load finished and found no comments.
        Start.idle(5000, () -> text(panel.commentsList, "还没有评论，来聊聊这部动漫吧") != null);
        // The padded input checks trimming: the server must store 第一条 without the spaces.
        send(panel, "  第一条  ");
        assertEquals("第一条", videoComments().get(0).get("content").getAsString());
        assertTrue(text(panel.commentsList, "第一条") != null);
        // A reply names the comment and its author, and shows under it.
        text(panel.commentsList, "回复").performClick();
        assertEquals(View.VISIBLE, panel.replyBar.getVisibility());
        send(panel, "回一条");
        // The second stored comment is the reply, and its parent_id must equal the first comment's
        // id.
        JsonObject reply = videoComments().get(1);
        assertEquals(videoComments().get(0).get("id").getAsInt(), reply.get("parent_id").getAsInt());
        assertEquals(View.GONE, panel.replyBar.getVisibility());
        // Two rows: the comment and its reply beneath it.
        assertEquals(2, panel.commentsList.getChildCount());
        // Deleting the comment, once confirmed, takes its replies with it.
        text(panel.commentsList, "删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the empty-list text means the list reloaded after the delete. The server
        // then holds neither the comment nor its reply.
        Start.idle(5000, () -> text(panel.commentsList, "还没有评论，来聊聊这部动漫吧") != null);
        assertEquals(0, videoComments().size());
        assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCommentShowsTheServersWordAndFreesTheSendButton() throws Exception {
        Community.signIn(server, "viewer", "user");
        VideoActivity activity = VideoActivityTest.open("t9", "5", "山海");
        CommentPanel panel = activity.commentPanel;
        panel.commentTab.performClick();
        // The session ends on the server while the panel is open.
        server.community.tokens.clear();
        // The click is made directly instead of through send, because send also waits on the list;
        // here only the button coming back on marks the end of the refused request.
        panel.commentInput.setText("第一条");
        panel.sendButton.performClick();
        Start.idle(5000, () -> panel.sendButton.isEnabled());
        assertTrue(panel.sendButton.isEnabled());
        // The toast carries the server's refusal text, and nothing was stored for the video.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, videoComments().size());
    }

    @Test
    public void openedOnACommentTheScreenShowsTheCommentsWithItMarked() throws Exception {
        Community.signIn(server, "viewer", "user");
        JsonObject body = new JsonObject();
        body.addProperty("site_key", "t9");
        body.addProperty("vod_id", "5");
        body.addProperty("content", "这一条");
        // Posts straight to the server with the site key and video id, so the comment exists
        // before the screen opens; the returned id is the one passed to the screen.
        int id = ((com.google.gson.JsonElement) Community.call("POST", "/api/video/comments", body)).getAsJsonObject().get("id").getAsInt();
        // highlight_comment_id has to open the comment panel by itself: this test never clicks the
        // comment tab, yet it expects the panel to be visible.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("key", "t9").putExtra("id", "5").putExtra("name", "山海").putExtra("pic", "").putExtra("highlight_comment_id", id);
        VideoActivity activity = org.robolectric.Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        CommentPanel panel = activity.commentPanel;
        Start.idle(5000, () -> text(panel.commentsList, "这一条") != null);
        assertEquals(View.VISIBLE, panel.commentPanelView.getVisibility());
        // The only comment is the first row, and its background fill must carry the fixed color
        // that a marked row gets.
        View row = panel.commentsList.getChildAt(0);
        assertEquals(0xFFFFE5F0, ((android.graphics.drawable.GradientDrawable) row.getBackground()).getColor().getDefaultColor());
    }
}
