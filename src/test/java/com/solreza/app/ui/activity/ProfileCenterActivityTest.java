/*
 * Signs in a fresh "user"-role account, then opens the profile centre to check its summary, role
 * line and filtered content. It also runs the quiz to the pass dialog, logs out, and rejects a bad
 * avatar QQ number before any request is sent. Badge equipping is checked directly through the
 * API. Each check is made against the screen text and against the server's user and token state.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.CommunityRoutes;

/** The profile centre: the account, its activity by filter, the quiz and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCenterActivityTest {

    private AppServer server;
    private CommunityRoutes.User user;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
        // The signed-in user object is the server's own record, so later tests read its regular
        // and qq fields to see what changed on the server.
        user = Community.signIn(server, "profile_user", "user");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Binding fields are loosely typed here, so the helper casts before reading the text.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheAccountAndItsActivityByFilter() throws Exception {
        // One post exists before the screen opens, so the summary must count exactly one post and
        // zero comments.
        Community.post("/api/posts", "title", "第一帖", "content", "大家好", "category", "闲聊");
        ProfileCenterActivity activity = Robolectric.buildActivity(ProfileCenterActivity.class).setup().get();
        // The wait covers both lines, and the full text of each is asserted only after both have
        // loaded.
        Start.idle(5000, () -> text(activity.binding.summary).startsWith("发过 1 篇帖子") && text(activity.binding.roleText).startsWith("社区成员"));
        assertEquals("发过 1 篇帖子 · 评论过 0 部作品 · 社区评论 0 条", text(activity.binding.summary));
        assertEquals("昵称profile_user", text(activity.binding.nicknameText));
        // A new "user"-role account shows as a member who still has to pass the quiz.
        assertEquals("社区成员 · 完成答题即可转正", text(activity.binding.roleText));
        assertTrue(Community.texts((View) activity.binding.content).contains("第一帖"));

        ((MaterialButtonToggleGroup) activity.binding.filters).m(R.id.filterVideos, true);
        // After the videos filter the content holds only the empty-state text, because this
        // account has commented on no works.
        assertEquals("videos", activity.currentFilter);
        assertEquals("还没有评论过作品\n", Community.texts((View) activity.binding.content));
    }

    @Test
    public void theQuizScoresTheAnswersAndAPassMakesAResident() throws Exception {
        ProfileCenterActivity activity = Robolectric.buildActivity(ProfileCenterActivity.class).setup().get();
        Start.idle(5000, () -> text(activity.binding.quizActionText).startsWith("开始答题"));
        ((View) activity.binding.quizCard).performClick();
        // Each question's dialog must be showing before an answer is picked, and every pick is the
        // stored correct answer, so the score is full and the result dialog that follows is a
        // pass.
        for (JsonObject question : server.community.quiz) {
            Start.idle(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Community.pickInLatestDialog(question.get("answer").getAsInt());
        }
        Start.idle(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("转正成功", org.robolectric.Shadows.shadowOf(result).getTitle().toString());
        // Confirming the result dialog is what leads the role line to switch to "正式居民".
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(5000, () -> text(activity.binding.roleText).startsWith("正式居民"));
        assertTrue(user.regular);
        assertEquals("已完成", text(activity.binding.quizActionText));
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndTheDevice() throws Exception {
        ProfileCenterActivity activity = Robolectric.buildActivity(ProfileCenterActivity.class).setup().get();
        ((View) activity.binding.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(5000, activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The session ends on both sides: the server's token map is empty, and the token key is
        // removed from preferences rather than blanked.
        assertTrue(server.community.tokens.isEmpty());
        assertFalse(App.instance.getSharedPreferences("community_session", 0).contains("token"));
    }

    @Test
    public void anAvatarQqNumberIsCheckedBeforeItIsSent() throws Exception {
        ProfileCenterActivity activity = Robolectric.buildActivity(ProfileCenterActivity.class).setup().get();
        ((View) activity.binding.avatarEditor).performClick();
        // A short idle lets the avatar dialog show before it is fetched.
        Start.idle(200, () -> false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText qq = Community.find(dialog.getWindow().getDecorView(), android.widget.EditText.class);
        // "01234" starts with a zero and fails the QQ number check; the error appears on the
        // field, the button stays usable and user.qq stays empty, so nothing was sent.
        qq.setText("01234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入正确的 QQ 号", String.valueOf(qq.getError()));
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertEquals("", user.qq);
    }

    @Test
    public void onlyAnOwnedBadgeCanBeEquipped() throws Exception {
        JsonObject badge = new JsonObject();
        badge.addProperty("badge_id", server.community.badges.get(1).get("id").getAsInt());
        // The second badge in the server's list is not owned by the new account, so equipping it
        // returns the "not yet earned" message.
        assertEquals("还没有获得这枚勋章", Community.call("POST", "/api/badges/equip", badge));
        badge.addProperty("badge_id", server.community.badges.get(0).get("id").getAsInt());
        Community.call("POST", "/api/badges/equip", badge);
        JsonObject me = ((com.google.gson.JsonElement) Community.call("GET", "/api/me", null)).getAsJsonObject();
        // After equipping the first, owned badge, /api/me reports it with equipped set to 1.
        assertEquals(1, me.getAsJsonArray("badges").get(0).getAsJsonObject().get("equipped").getAsInt());
    }
}
