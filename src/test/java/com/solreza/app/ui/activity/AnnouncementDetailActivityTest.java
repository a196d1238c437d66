package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;


import com.google.gson.JsonObject;
import com.solreza.app.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** Announcements: the detail with its discussion, and the home pop-up shown once per id and update time. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailActivityTest {

    private AppServer server;
    private JsonObject announcement;
    /**
     * Each popup() call replaces home, so started activities are always read from the latest
     * launch.
     */
    private HomeActivity home;

    @Before
    public void serve() throws Exception {
        server = Community.serve();
        // This is the server's own object, so properties added to it below change what the server
        // hands the app on the next launch.
        announcement = server.community.announcements.get(0);
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    /** Launches home and gives the pop-up it shows within a few seconds, or null. */
    private AlertDialog popup() throws Exception {
        // The reset makes getLatestDialog return only a dialog shown by this launch.
        ShadowDialog.reset();
        home = Start.launch();
        // If no dialog shows within 3 s, popup() returns null, which the repeat check below relies
        // on.
        Start.idle(3000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : (AlertDialog) dialog;
    }

    @Test
    public void theHomePopUpShowsOncePerUpdateAndOpensTheDetail() throws Exception {
        announcement.addProperty("popup_mode", "once");
        AlertDialog first = popup();
        assertEquals("欢迎来到社区", shadowOf(first).getTitle().toString());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wait whose condition is always false just runs the main looper for 200 ms, so the
        // click's activity start gets recorded.
        Start.idle(200, () -> false);
        Intent detail = shadowOf(home).getNextStartedActivity();
        // Home can start other activities too, so started intents are skipped until the detail
        // screen's one comes up.
        while (detail.getComponent() == null || !detail.getComponent().getClassName().equals(AnnouncementDetailActivity.class.getName())) {
            detail = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(announcement.get("id").getAsInt(), detail.getIntExtra("id", 0));

        // With the same id and update time already seen, the second launch shows no pop-up.
        assertEquals(null, popup());
        // Raising updated_at by 60 makes the id and update time pair new, so the pop-up shows
        // again.
        announcement.addProperty("updated_at", announcement.get("updated_at").getAsLong() + 60);
        assertTrue(popup().isShowing());
    }

    @Test
    public void showsTheAnnouncementAndTakesCommentsAndReplies() throws Exception {
        // Sending needs a session, so the stored token of a "user" account is written before the
        // screen opens.
        Community.signIn(server, "reader", "user");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementDetailActivity.class)
                .putExtra("id", announcement.get("id").getAsInt());
        AnnouncementDetailActivity activity = Robolectric.buildActivity(AnnouncementDetailActivity.class, intent).setup().get();
        Start.idle(5000, () -> activity.binding.titleText.getText().length() > 0);
        assertEquals("欢迎来到社区", activity.binding.titleText.getText().toString());
        assertEquals("置顶公告 · Zelvo 官方", activity.binding.labelText.getText().toString());
        assertEquals("0 条", activity.binding.commentCountText.getText().toString());

        // A whitespace-only comment is refused; the check below sees the send button still
        // enabled.
        activity.binding.commentInput.setText("   ");
        activity.binding.sendButton.performClick();
        assertTrue(activity.binding.sendButton.isEnabled());
        activity.binding.commentInput.setText("收到");
        activity.binding.sendButton.performClick();
        Start.idle(5000, () -> "1 条".contentEquals(activity.binding.commentCountText.getText()));

        // Tapping the first comment turns the next send into a reply to it, and the reply bar
        // shows.
        activity.binding.commentList.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.binding.replyBar.getVisibility());
        activity.binding.commentInput.setText("补充一下");
        activity.binding.sendButton.performClick();
        Start.idle(5000, () -> "2 条".contentEquals(activity.binding.commentCountText.getText()));
        // The server stored the second comment with the first comment's id as its parent_id.
        assertEquals(server.community.comments.get(0).get("id").getAsInt(), server.community.comments.get(1).get("parent_id").getAsInt());
        ViewGroup reply = (ViewGroup) activity.binding.commentList.getChildAt(1);
        assertTrue(reply.getPaddingLeft() > ((ViewGroup) activity.binding.commentList.getChildAt(0)).getPaddingLeft());
        assertFalse(activity.isFinishing());
    }
}
