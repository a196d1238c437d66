/*
 * Exercises the community endpoints against a server started fresh for each test. Users are
 * registered and made current, requests go through Community.call, and each result is read either
 * as JSON or as the error string the call returns. Video comments are posted, answered, listed and
 * deleted under two accounts. A danmaku report is sent through the report dialog's listener and
 * checked both by its toast and by the server's stored reports. A stale saved token is shown to
 * clear the local session.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.callback3.ReportReasonListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.Start;
import com.solreza.app.ui.activity.Community;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.CommunityRoutes;

/** The video comments and danmaku reports that the video screen's comment panel calls, through CommunityApi. */
@RunWith(RobolectricTestRunner.class)
public class CommunityApiTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        // A new server per test keeps users, comments, messages and reports from leaking between
        // tests; the @After method stops it again.
        server = Start.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    private CommunityRoutes.User use(CommunityRoutes.User user) {
        return Community.use(server, user);
    }

    private static Object call(String method, String path, JsonObject body) throws InterruptedException {
        return Community.call(method, path, body);
    }

    /**
     * Builds the comment body for one video. A parentId of 0 or less leaves parent_id out, which
     * makes it a top-level comment.
     */
    private static JsonObject comment(String content, int parentId) {
        JsonObject body = new JsonObject();
        body.addProperty("site_key", "demo");
        body.addProperty("vod_id", "v 1");
        body.addProperty("anime_name", "示例动画");
        body.addProperty("content", content);
        if (parentId > 0) body.addProperty("parent_id", parentId);
        return body;
    }

    @Test
    public void videoCommentsArePostedRepliedListedAndDeletedByTheirAuthor() throws Exception {
        CommunityRoutes.User first = use(server.community.addUser("viewer_one", "password-1", "一号", "user"));
        // Blank content is refused with an error string instead of a JSON object, so only the two
        // later posts end up in the list.
        assertEquals("评论内容不能为空", call("POST", "/api/video/comments", comment(" ", 0)));
        int root = ((JsonElement) call("POST", "/api/video/comments", comment("好看", 0))).getAsJsonObject().get("id").getAsInt();
        use(server.community.addUser("viewer_two", "password-2", "二号", "user"));
        call("POST", "/api/video/comments", comment("同意", root));

        // The query is URL-encoded: v%201 selects the vod_id "v 1" that the comments were posted
        // under.
        JsonArray list = ((JsonElement) call("GET", "/api/video/comments?site_key=demo&vod_id=v%201", null)).getAsJsonArray();
        assertEquals(2, list.size());
        // The second user is current here, so the root comment written by the first user is listed
        // as not deletable.
        assertFalse(list.get(0).getAsJsonObject().get("can_delete").getAsBoolean());
        assertEquals("一号", list.get(1).getAsJsonObject().get("reply_to_nickname").getAsString());
        // Replying queues a video_reply message for the first user, and its target JSON names the
        // video.
        assertTrue(server.community.messages.stream().anyMatch(m -> m.get("user_id").getAsInt() == first.id
                && m.get("type").getAsString().equals("video_reply") && m.get("target").getAsString().contains("\"vod_id\":\"v 1\"")));
        assertEquals("只能删除自己的评论", call("DELETE", "/api/video/comments/" + root, null));

        // Once the author is current again the delete succeeds and the list comes back empty, so
        // the reply was removed along with its root.
        use(first);
        call("DELETE", "/api/video/comments/" + root, null);
        assertEquals(0, ((JsonElement) call("GET", "/api/video/comments?site_key=demo&vod_id=v%201", null)).getAsJsonArray().size());
    }

    @Test
    public void aDanmakuReportIsTakenForAKnownDanmakuAndReason() throws Exception {
        use(server.community.addUser("reporter", "password-3", "举报人", "user"));
        long id = server.danmaku.add("示例动画|第1集", 1500, "剧透内容", 0xFFFFFF).get("id").getAsLong();

        // Index 2 of the reasons array picks "spoiler", which is the reason the server ends up
        // storing.
        new ReportReasonListener(id, new String[]{"spam", "abuse", "spoiler", "illegal", "other"}).onClick(null, 2);
        // Start.idle waits, for at most 5000, until a toast appears, so the assertions below see
        // the finished report.
        Start.idle(5000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("举报已提交，等待管理员审核", ShadowToast.getTextOfLatestToast());
        assertEquals("spoiler", server.community.reports.get(0).get("reason").getAsString());
        JsonObject reason = new JsonObject();
        reason.addProperty("reason", "boring");
        // An unlisted reason and a danmaku id the server never added are both refused, so only the
        // single earlier report is stored.
        assertEquals("未知的举报原因", call("POST", "/api/danmaku/" + id + "/report", reason));
        reason.addProperty("reason", "spam");
        assertEquals("弹幕不存在", call("POST", "/api/danmaku/78/report", reason));
        assertEquals(1, server.community.reports.size());
    }

    @Test
    public void anUnknownTokenIsRefusedAndClearsTheSession() throws Exception {
        // The stored token is one the server never issued. After the refusal isLoggedIn is false,
        // and the saved nickname is gone too.
        App.instance.getSharedPreferences("community_session", 0).edit().putString("token", "expired").putString("nickname", "旧").commit();
        assertEquals("请先登录", call("GET", "/api/me", null));
        assertFalse(ApiHelper.isLoggedIn());
        assertFalse(App.instance.getSharedPreferences("community_session", 0).contains("nickname"));
    }
}
