package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the community server (community.example), part of {@link AppServer}: users with
 * salted PBKDF2 password hashes and login tokens, posts, comments on posts, announcements and
 * videos, messages, badges, the resident quiz and danmaku reports, all in memory. Each answer is
 * computed from the request; a request without a live community token gets 401 where an account
 * is needed.
 */
public class CommunityRoutes {

    /** Danmaku report reasons the server takes. */
    public static final List<String> REPORT_REASONS = Arrays.asList("spam", "abuse", "spoiler", "illegal", "other");
    /** The quiz score that passes, out of 100. */
    public static final int PASS_SCORE = 80;

    /** The paths this part answers; the others stay with {@link AppServer}. */
    private static final Pattern PATHS = Pattern.compile("/(avatar/.*|api/(register|login|logout|me(/activity)?|community/feed|quiz(/submit)?"
            + "|badges/equip|messages(/read-all|/\\d+/read)?|posts(/\\d+(/comments)?)?|announcements/\\d+|video/comments(/\\d+)?|danmaku/\\d+/report))");
    private static final Pattern ID_PATH = Pattern.compile("/api/(posts|messages|announcements|video/comments|danmaku)/(\\d+)(/[a-z]+)?");

    /** A community account. */
    public static final class User {
        public int id;
        public String username;
        public String nickname;
        public String role = "user";
        public String qq = "";
        public boolean regular;
        public byte[] salt;
        public byte[] passwordHash;
        public final List<Integer> badges = new ArrayList<>();
        public int equippedBadge;
    }

    private final AppServer server;
    private int nextId = 1;
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    /** Login tokens and the user each belongs to. */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    public final List<JsonObject> posts = new ArrayList<>();
    /** Comments of every kind, each with a "scope": post:ID, announcement:ID or video:SITE|VOD. */
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> announcements = new ArrayList<>();
    /** Messages, each with the "user_id" of its receiver. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Danmaku reports received: {danmaku_id,reason,user_id}. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** The badge catalogue: id, icon, name, title, description. */
    public final List<JsonObject> badges = new ArrayList<>();
    /** Quiz questions with their "answer" index, which the quiz list leaves out. */
    public final List<JsonObject> quiz = new ArrayList<>();

    public CommunityRoutes(AppServer server) {
        this.server = server;
        badges.add(badge("ic_solreza_mark", "新人", "社区新人", "注册社区账号"));
        badges.add(badge("badge_resident", "正式居民", "居民", "通过转正答题"));
        question("弹幕礼仪里，剧透内容应该怎么做？", 1, "直接发送", "避免剧透或提前提示", "刷屏提醒");
        question("发现违规弹幕时应该？", 2, "回骂", "无视后继续刷屏", "使用举报功能");
        question("社区帖子的分类不包括？", 0, "游戏攻略", "闲聊", "动漫推荐");
        question("评论区遇到不同观点应该？", 1, "人身攻击", "友善讨论", "拉黑全部人");
        question("转正答题达到多少分通过？", 2, "60 分", "70 分", "80 分");
        JsonObject welcome = new JsonObject();
        welcome.addProperty("id", nextId());
        welcome.addProperty("title", "欢迎来到社区");
        welcome.addProperty("content", "发帖前请先阅读社区公约，友善交流。");
        welcome.addProperty("pinned", 1);
        welcome.addProperty("popup_mode", "none");
        welcome.addProperty("created_at", now());
        welcome.addProperty("updated_at", now());
        announcements.add(welcome);
    }

    /** Adds an account with a role and gives it the newcomer badge and the announcements as messages. */
    public synchronized User addUser(String username, String password, String nickname, String role) {
        User user = new User();
        user.id = nextId();
        user.username = username;
        user.nickname = nickname;
        user.role = role;
        user.salt = new byte[16];
        new SecureRandom().nextBytes(user.salt);
        user.passwordHash = hash(password, user.salt);
        user.badges.add(badges.get(0).get("id").getAsInt());
        users.put(user.id, user);
        for (JsonObject announcement : announcements) {
            JsonObject target = new JsonObject();
            target.addProperty("announcement_id", announcement.get("id").getAsInt());
            message(user.id, "announcement", announcement.get("title").getAsString(), announcement.get("content").getAsString(), target);
        }
        return user;
    }

    /** Whether the path is one of the community's. */
    public static boolean handles(String path) {
        return PATHS.matcher(path).matches();
    }

    /** Answers a community request; a method the path does not take gets 404. */
    public synchronized Response serve(IHTTPSession session) throws IOException {
        String path = session.getUri();
        Method method = session.getMethod();
        User user = user(session);
        if (method == Method.GET && path.startsWith("/avatar/")) return avatar(path);
        if (method == Method.POST && path.equals("/api/register")) return register(AppServer.body(session));
        if (method == Method.POST && path.equals("/api/login")) return login(AppServer.body(session));
        if (method == Method.GET && path.equals("/api/community/feed")) return feed();
        if (method == Method.GET && path.equals("/api/video/comments")) {
            String scope = "video:" + session.getParms().getOrDefault("site_key", "") + "|" + session.getParms().getOrDefault("vod_id", "");
            return AppServer.json(Status.OK, commentsOf(scope, user));
        }
        Matcher matcher = ID_PATH.matcher(path);
        boolean withId = matcher.matches();
        String kind = withId ? matcher.group(1) : "";
        int id = withId ? Integer.parseInt(matcher.group(2)) : 0;
        String tail = withId && matcher.group(3) != null ? matcher.group(3) : "";
        if (method == Method.GET && kind.equals("announcements") && tail.isEmpty()) return announcement(id, user);
        if (method == Method.GET && kind.equals("posts") && tail.isEmpty()) {
            JsonObject post = find(posts, id);
            return post == null ? AppServer.error(Status.NOT_FOUND, "帖子不存在") : AppServer.json(Status.OK, postJson(post));
        }
        if (method == Method.GET && kind.equals("posts") && tail.equals("/comments")) {
            return find(posts, id) == null ? AppServer.error(Status.NOT_FOUND, "帖子不存在") : AppServer.json(Status.OK, commentsOf("post:" + id, user));
        }
        if (user == null) return AppServer.error(Status.UNAUTHORIZED, "请先登录");
        JsonObject body = method == Method.POST || method == Method.PUT || method == Method.PATCH ? AppServer.body(session) : new JsonObject();
        if (method == Method.POST && path.equals("/api/logout")) {
            tokens.values().removeIf(owner -> owner == user.id);
            return ok();
        }
        if (method == Method.GET && path.equals("/api/me")) return me(user);
        if (method == Method.PATCH && path.equals("/api/me")) return editQq(user, body);
        if (method == Method.GET && path.equals("/api/me/activity")) return activity(user);
        if (method == Method.POST && path.equals("/api/badges/equip")) return equip(user, body);
        if (method == Method.GET && path.equals("/api/quiz")) return quizList();
        if (method == Method.POST && path.equals("/api/quiz/submit")) return submitQuiz(user, body);
        if (method == Method.GET && path.equals("/api/messages")) return messagesOf(user);
        if (method == Method.POST && path.equals("/api/messages/read-all")) {
            for (JsonObject message : messages) {
                if (message.get("user_id").getAsInt() == user.id && message.get("read_at").isJsonNull()) message.addProperty("read_at", now());
            }
            return ok();
        }
        if (method == Method.POST && path.equals("/api/posts")) return createPost(user, body);
        if (method == Method.POST && path.equals("/api/video/comments")) {
            String scope = "video:" + string(body, "site_key") + "|" + string(body, "vod_id");
            if (string(body, "site_key").isEmpty() || string(body, "vod_id").isEmpty()) return AppServer.error(Status.BAD_REQUEST, "缺少作品信息");
            return comment(user, scope, body, null);
        }
        if (method == Method.POST && kind.equals("messages") && tail.equals("/read")) {
            JsonObject message = find(messages, id);
            if (message == null || message.get("user_id").getAsInt() != user.id) return AppServer.error(Status.NOT_FOUND, "消息不存在");
            if (message.get("read_at").isJsonNull()) message.addProperty("read_at", now());
            return ok();
        }
        if (method == Method.POST && kind.equals("posts") && tail.equals("/comments")) {
            JsonObject post = find(posts, id);
            return post == null ? AppServer.error(Status.NOT_FOUND, "帖子不存在") : comment(user, "post:" + id, body, post);
        }
        if (method == Method.POST && kind.equals("announcements") && tail.isEmpty()) {
            JsonObject announcement = find(announcements, id);
            return announcement == null ? AppServer.error(Status.NOT_FOUND, "公告不存在") : comment(user, "announcement:" + id, body, null);
        }
        if (method == Method.DELETE && kind.equals("posts") && tail.isEmpty()) {
            JsonObject post = find(posts, id);
            if (post == null) return AppServer.error(Status.NOT_FOUND, "帖子不存在");
            if (!mayDelete(user, post)) return AppServer.error(Status.FORBIDDEN, "只能删除自己的帖子");
            posts.remove(post);
            comments.removeIf(comment -> string(comment, "scope").equals("post:" + id));
            return ok();
        }
        if (method == Method.DELETE && kind.equals("video/comments") && tail.isEmpty()) {
            JsonObject comment = find(comments, id);
            if (comment == null || !string(comment, "scope").startsWith("video:")) return AppServer.error(Status.NOT_FOUND, "评论不存在");
            if (!mayDelete(user, comment)) return AppServer.error(Status.FORBIDDEN, "只能删除自己的评论");
            removeThread(id);
            return ok();
        }
        if (method == Method.POST && kind.equals("danmaku") && tail.equals("/report")) {
            String reason = string(body, "reason");
            if (!REPORT_REASONS.contains(reason)) return AppServer.error(Status.BAD_REQUEST, "未知的举报原因");
            boolean known = server.danmaku.episodes.values().stream().flatMap(List::stream)
                    .anyMatch(item -> item.get("id").getAsLong() == id);
            if (!known) return AppServer.error(Status.NOT_FOUND, "弹幕不存在");
            JsonObject report = new JsonObject();
            report.addProperty("danmaku_id", id);
            report.addProperty("reason", reason);
            report.addProperty("user_id", user.id);
            reports.add(report);
            return ok();
        }
        return AppServer.error(Status.NOT_FOUND, "not found: " + path);
    }

    private Response register(JsonObject body) {
        String username = string(body, "username");
        String password = string(body, "password");
        String nickname = string(body, "nickname").trim();
        String qq = string(body, "qq");
        if (!username.matches("[A-Za-z0-9_]{4,32}")) return AppServer.error(Status.BAD_REQUEST, "账号需为 4–32 位字母、数字或下划线");
        if (password.length() < 8) return AppServer.error(Status.BAD_REQUEST, "密码至少需要 8 位");
        if (nickname.isEmpty()) return AppServer.error(Status.BAD_REQUEST, "请输入昵称");
        if (!qq.isEmpty() && !qq.matches("[1-9][0-9]{4,11}")) return AppServer.error(Status.BAD_REQUEST, "请输入正确的 QQ 号");
        if (byName(username) != null) return AppServer.error(Status.CONFLICT, "账号已被注册");
        User user = addUser(username, password, nickname, "user");
        user.qq = qq;
        JsonObject answer = new JsonObject();
        answer.add("user", userJson(user));
        return AppServer.json(Status.OK, answer);
    }

    private Response login(JsonObject body) {
        User user = byName(string(body, "username"));
        if (user == null || !MessageDigest.isEqual(user.passwordHash, hash(string(body, "password"), user.salt))) {
            return AppServer.error(Status.UNAUTHORIZED, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.add("user", userJson(user));
        return AppServer.json(Status.OK, answer);
    }

    private Response me(User user) {
        JsonObject answer = new JsonObject();
        answer.add("user", userJson(user));
        answer.addProperty("is_regular", user.regular);
        JsonArray owned = new JsonArray();
        for (JsonObject badge : badges) {
            int id = badge.get("id").getAsInt();
            if (!user.badges.contains(id)) continue;
            JsonObject copy = badge.deepCopy();
            copy.addProperty("icon_url", "");
            copy.addProperty("equipped", user.equippedBadge == id ? 1 : 0);
            owned.add(copy);
        }
        answer.add("badges", owned);
        return AppServer.json(Status.OK, answer);
    }

    private Response editQq(User user, JsonObject body) {
        String qq = string(body, "qq");
        if (!qq.matches("[1-9][0-9]{4,11}")) return AppServer.error(Status.BAD_REQUEST, "请输入正确的 QQ 号");
        user.qq = qq;
        JsonObject answer = new JsonObject();
        answer.add("user", userJson(user));
        return AppServer.json(Status.OK, answer);
    }

    /** The user's posts, post comments (with their post's title) and video comments, newest first. */
    private Response activity(User user) {
        JsonArray own = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).get("user_id").getAsInt() == user.id) own.add(postJson(posts.get(i)));
        }
        JsonArray postComments = new JsonArray();
        JsonArray videoComments = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i);
            if (comment.get("user_id").getAsInt() != user.id) continue;
            String scope = string(comment, "scope");
            JsonObject item = commentJson(comment, user);
            if (scope.startsWith("post:")) {
                JsonObject post = find(posts, Integer.parseInt(scope.substring(5)));
                item.addProperty("post_id", Integer.parseInt(scope.substring(5)));
                item.addProperty("post_title", post == null ? "" : string(post, "title"));
                postComments.add(item);
            } else if (scope.startsWith("video:")) {
                videoComments.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("posts", own);
        answer.add("post_comments", postComments);
        answer.add("video_comments", videoComments);
        return AppServer.json(Status.OK, answer);
    }

    private Response equip(User user, JsonObject body) {
        int badgeId = body.has("badge_id") ? body.get("badge_id").getAsInt() : 0;
        if (badgeId != 0 && !user.badges.contains(badgeId)) return AppServer.error(Status.BAD_REQUEST, "还没有获得这枚勋章");
        user.equippedBadge = badgeId;
        return ok();
    }

    private Response quizList() {
        JsonArray list = new JsonArray();
        for (JsonObject question : quiz) {
            JsonObject copy = question.deepCopy();
            copy.remove("answer");
            list.add(copy);
        }
        return AppServer.json(Status.OK, list);
    }

    /** Scores the answers {"<question id>": option index}; a pass makes the user a resident with its badge. */
    private Response submitQuiz(User user, JsonObject body) {
        JsonObject answers = body.has("answers") && body.get("answers").isJsonObject() ? body.getAsJsonObject("answers") : new JsonObject();
        int right = 0;
        for (JsonObject question : quiz) {
            JsonElement answer = answers.get(question.get("id").getAsString());
            if (answer != null && answer.getAsInt() == question.get("answer").getAsInt()) right++;
        }
        int score = quiz.isEmpty() ? 0 : right * 100 / quiz.size();
        boolean passed = score >= PASS_SCORE;
        if (passed) {
            user.regular = true;
            int resident = badges.get(1).get("id").getAsInt();
            if (!user.badges.contains(resident)) user.badges.add(resident);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("passed", passed);
        answer.addProperty("score", score);
        return AppServer.json(Status.OK, answer);
    }

    private Response messagesOf(User user) {
        JsonArray list = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).get("user_id").getAsInt() == user.id) list.add(messages.get(i).deepCopy());
        }
        return AppServer.json(Status.OK, list);
    }

    /** Posts newest first, with the announcements; a viewer without an account sees the same feed. */
    private Response feed() {
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) list.add(postJson(posts.get(i)));
        JsonArray notices = new JsonArray();
        for (int i = announcements.size() - 1; i >= 0; i--) notices.add(announcements.get(i).deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("announcements", notices);
        answer.add("posts", list);
        return AppServer.json(Status.OK, answer);
    }

    private Response createPost(User user, JsonObject body) {
        String content = string(body, "content").trim();
        if (content.isEmpty()) return AppServer.error(Status.BAD_REQUEST, "写点内容再发布吧");
        String category = string(body, "category");
        if (!Arrays.asList("闲聊", "动漫推荐", "反馈建议").contains(category)) return AppServer.error(Status.BAD_REQUEST, "未知的分类");
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId());
        post.addProperty("user_id", user.id);
        post.addProperty("category", category);
        post.addProperty("title", string(body, "title").trim());
        post.addProperty("content", content);
        for (String key : new String[]{"anime", "anime_query", "anime_pic", "anime_site", "anime_id", "anime_intro"}) {
            post.addProperty(key, string(body, key));
        }
        post.addProperty("created_at", now());
        posts.add(post);
        return AppServer.json(Status.OK, postJson(post));
    }

    private Response announcement(int id, User viewer) {
        JsonObject announcement = find(announcements, id);
        if (announcement == null) return AppServer.error(Status.NOT_FOUND, "公告不存在");
        JsonObject answer = new JsonObject();
        answer.add("announcement", announcement.deepCopy());
        answer.add("comments", commentsOf("announcement:" + id, viewer));
        return AppServer.json(Status.OK, answer);
    }

    /**
     * Adds a comment in scope; a parent_id must name a comment of the same scope. The author of
     * the parent, or else of the post, gets a message unless it is the commenter.
     */
    private Response comment(User user, String scope, JsonObject body, JsonObject post) {
        String content = string(body, "content").trim();
        if (content.isEmpty()) return AppServer.error(Status.BAD_REQUEST, "评论内容不能为空");
        int parentId = body.has("parent_id") ? body.get("parent_id").getAsInt() : 0;
        JsonObject parent = parentId > 0 ? find(comments, parentId) : null;
        if (parentId > 0 && (parent == null || !string(parent, "scope").equals(scope))) return AppServer.error(Status.BAD_REQUEST, "回复的评论不存在");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId());
        comment.addProperty("scope", scope);
        comment.addProperty("user_id", user.id);
        comment.addProperty("parent_id", parent == null ? 0 : parentId);
        comment.addProperty("reply_to_user_id", parent == null ? 0 : parent.get("user_id").getAsInt());
        comment.addProperty("content", content);
        comment.addProperty("created_at", now());
        for (String key : new String[]{"site_key", "vod_id", "anime_name"}) {
            if (body.has(key)) comment.addProperty(key, string(body, key));
        }
        comments.add(comment);
        int receiver = parent != null ? parent.get("user_id").getAsInt() : post != null ? post.get("user_id").getAsInt() : 0;
        if (receiver != 0 && receiver != user.id) {
            JsonObject target = new JsonObject();
            target.addProperty("actor_id", user.id);
            target.addProperty("actor_name", user.nickname);
            target.addProperty("comment_id", comment.get("id").getAsInt());
            String type;
            if (scope.startsWith("post:")) {
                target.addProperty("post_id", Integer.parseInt(scope.substring(5)));
                type = parent != null ? "post_reply" : "post_comment";
            } else if (scope.startsWith("announcement:")) {
                target.addProperty("announcement_id", Integer.parseInt(scope.substring(13)));
                type = "announcement_reply";
            } else {
                for (String key : new String[]{"site_key", "vod_id", "anime_name"}) target.addProperty(key, string(comment, key));
                type = "video_reply";
            }
            message(receiver, type, user.nickname + (parent != null ? " 回复了你" : " 评论了你的帖子"), content, target);
        }
        return AppServer.json(Status.OK, commentJson(comment, user));
    }

    private JsonArray commentsOf(String scope, User viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments) {
            if (string(comment, "scope").equals(scope)) list.add(commentJson(comment, viewer));
        }
        return list;
    }

    /** Removes a comment and, under it, its replies. */
    private void removeThread(int id) {
        comments.removeIf(comment -> comment.get("id").getAsInt() == id);
        List<Integer> children = new ArrayList<>();
        for (JsonObject comment : comments) if (comment.get("parent_id").getAsInt() == id) children.add(comment.get("id").getAsInt());
        for (int child : children) removeThread(child);
    }

    private JsonObject commentJson(JsonObject comment, User viewer) {
        JsonObject item = comment.deepCopy();
        item.remove("scope");
        author(item, users.get(comment.get("user_id").getAsInt()));
        User replyTo = users.get(comment.get("reply_to_user_id").getAsInt());
        item.addProperty("reply_to_nickname", replyTo == null ? "" : replyTo.nickname);
        item.addProperty("can_delete", viewer != null && mayDelete(viewer, comment));
        return item;
    }

    private JsonObject postJson(JsonObject post) {
        JsonObject item = post.deepCopy();
        author(item, users.get(post.get("user_id").getAsInt()));
        int id = post.get("id").getAsInt();
        item.addProperty("comment_count", comments.stream().filter(c -> string(c, "scope").equals("post:" + id)).count());
        return item;
    }

    private void author(JsonObject item, User author) {
        item.addProperty("nickname", author == null ? "已注销用户" : author.nickname);
        item.addProperty("avatar", author == null ? "" : avatarUrl(author));
        item.addProperty("role", author == null ? "user" : author.role);
        item.addProperty("is_regular", author != null && author.regular ? 1 : 0);
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("username", user.username);
        json.addProperty("nickname", user.nickname);
        json.addProperty("avatar", avatarUrl(user));
        json.addProperty("role", user.role);
        json.addProperty("qq", user.qq);
        return json;
    }

    /** A user with a QQ number has an avatar: a solid square in a colour taken from the number. */
    private String avatarUrl(User user) {
        return user.qq.isEmpty() ? "" : server.baseUrl() + "/avatar/" + user.qq + ".png";
    }

    private Response avatar(String path) throws IOException {
        String qq = path.substring("/avatar/".length()).replace(".png", "");
        if (!qq.matches("[1-9][0-9]{4,11}")) return AppServer.error(Status.NOT_FOUND, "not found: " + path);
        return solidPng(Long.parseLong(qq) % 360);
    }

    /** A 64x64 PNG of one colour, its hue in degrees (avatars, the sites' posters). */
    static Response solidPng(long hue) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue / 360f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return AppServer.newFixedLengthResponse(Status.OK, "image/png", new ByteArrayInputStream(png.toByteArray()), png.size());
    }

    private boolean mayDelete(User user, JsonObject item) {
        return item.get("user_id").getAsInt() == user.id || user.role.equals("admin") || user.role.equals("super_admin");
    }

    private void message(int userId, String type, String title, String content, JsonObject target) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId());
        message.addProperty("user_id", userId);
        message.addProperty("type", type);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("target", target.toString());
        message.addProperty("created_at", now());
        message.add("read_at", null);
        messages.add(message);
    }

    private JsonObject badge(String icon, String name, String title, String description) {
        JsonObject badge = new JsonObject();
        badge.addProperty("id", nextId());
        badge.addProperty("icon", icon);
        badge.addProperty("name", name);
        badge.addProperty("title", title);
        badge.addProperty("description", description);
        return badge;
    }

    private void question(String text, int answer, String... options) {
        JsonObject question = new JsonObject();
        question.addProperty("id", nextId());
        question.addProperty("question", text);
        JsonArray list = new JsonArray();
        for (String option : options) list.add(option);
        question.add("options", list);
        question.addProperty("answer", answer);
        quiz.add(question);
    }

    /** The user whose live token the request carries, or null. */
    private User user(IHTTPSession session) {
        String header = session.getHeaders().getOrDefault("authorization", "");
        Integer id = header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        return id == null ? null : users.get(id);
    }

    private User byName(String username) {
        return users.values().stream().filter(user -> user.username.equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        return list.stream().filter(item -> item.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        return AppServer.json(Status.OK, answer);
    }

    private int nextId() {
        return nextId++;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
