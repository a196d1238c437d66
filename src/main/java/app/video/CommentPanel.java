/*
 * Drives the intro and comment area of a video detail screen. The constructor looks up every view
 * from the activity and wires tab, wrapper, cancel and send clicks to CommentSubmitListener
 * instances told apart by a code, plus swipe detection on both scroll views. Showing the comment
 * tab requires login and triggers loadComments, which requests the list from CommunityApi.
 * Rendering goes through addCommentView, which recurses into replies grouped by parent id. Reply
 * state (target id, position, bar and input hint) is shared with the listeners and cleared by
 * resetReply.
 */
package app.video;

import app.discovery.ImageLoader;
import app.discovery.RoleColors;
import app.dispatch.TaskRunnable;
import app.theme.ThemeColors;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solreza.app.R;
import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.VideoActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * 评论面板：简介/评论 Tab 切换、评论加载与渲染、回复、滑动切换 Tab、目标评论高亮。
 */
public final class CommentPanel {

    public final VideoActivity activity;
    public final View introPanel;

    public final View commentPanelView;
    public final TextView introTab;
    public final TextView commentTab;
    public final View introUnderline;
    public final View commentUnderline;

    public final String vodId;
    public final String siteKey;
    public final String tag;

    public final EditText commentInput;
    public final LinearLayout commentsList;
    public final View sendButton;
    public final View replyBar;
    public final TextView replyText;
    /**
     * Id and position of the comment being replied to; 0 means no reply target, which is the state
     * resetReply restores.
     */
    public int replyTargetId = 0;
    public int replyTargetPosition = 0;
    /**
     * Id of the comment to emphasise; addCommentView compares each rendered comment's id against
     * it.
     */
    public int highlightedId = 0;

    public CommentPanel(VideoActivity activity,
                        View introPanel,
                        String siteKey,
                        String vodId,
                        String tag) {
        this.activity = activity;
        this.introPanel = introPanel;
        this.siteKey = siteKey;
        this.vodId = vodId;
        this.tag = tag;

        commentPanelView = activity.findViewById(R.id.video_comment_panel);
        introTab = activity.findViewById(R.id.detail_intro_tab);
        commentTab = activity.findViewById(R.id.detail_comment_tab);
        introUnderline = activity.findViewById(R.id.detail_intro_underline);
        commentUnderline = activity.findViewById(R.id.detail_comment_underline);
        commentsList = activity.findViewById(R.id.video_comments);
        commentInput = activity.findViewById(R.id.video_comment_input);
        sendButton = activity.findViewById(R.id.video_comment_send);
        replyBar = activity.findViewById(R.id.video_reply_bar);
        replyText = activity.findViewById(R.id.video_reply_text);

        // Each listener gets this panel and a code: 0 intro tab, 1 comment tab, 2 and 3 the
        // optional tab wrappers, 4 cancel reply, 5 send.
        introTab.setOnClickListener(new CommentSubmitListener(this, 0));
        commentTab.setOnClickListener(new CommentSubmitListener(this, 1));
        View intro = activity.findViewById(R.id.detail_intro_wrap);
        if (intro != null) intro.setOnClickListener(new CommentSubmitListener(this, 2));
        View c = activity.findViewById(R.id.detail_comment_wrap);
        if (c != null) c.setOnClickListener(new CommentSubmitListener(this, 3));

        View scroll = activity.findViewById(R.id.scroll);
        // Each scroll container gets its own GestureDetector, so a swipe can switch tabs from
        // either the intro or the comment view; absent containers are skipped.
        if (scroll != null) {
            GestureDetector swipeDetector = new GestureDetector(activity, new SwipeGestureListener(this));
            scroll.setOnTouchListener(new TouchDispatcher(swipeDetector, 0));
        }
        View commentScroll = activity.findViewById(R.id.video_comment_scroll);
        if (commentScroll != null) {
            GestureDetector swipeDetector2 = new GestureDetector(activity, new SwipeGestureListener(this));
            commentScroll.setOnTouchListener(new TouchDispatcher(swipeDetector2, 0));
        }
        // Unlike the wrappers, the cancel reply view is looked up without a null check and must
        // exist in the layout.
        activity.findViewById(R.id.video_cancel_reply).setOnClickListener(new CommentSubmitListener(this, 4));
        sendButton.setOnClickListener(new CommentSubmitListener(this, 5));
    }

    /**
     * Hides the comment panel and shows the intro, then restyles the tabs: the active one gets
     * colorPrimary and bold text, and the other gets colorOnSurfaceVariant and normal text.
     */
    public void showIntroTab() {
        commentPanelView.setVisibility(View.GONE);
        introPanel.setVisibility(View.VISIBLE);
        int primary = ThemeColors.getColor(commentPanelView.getContext(), com.bumptech.glide.k_2.R(commentPanelView, R.attr.colorPrimary));
        int muted = ThemeColors.getColor(commentPanelView.getContext(), com.bumptech.glide.k_2.R(commentPanelView, R.attr.colorOnSurfaceVariant));
        introTab.setTextColor(primary);
        introTab.setTypeface(null, Typeface.BOLD);
        commentTab.setTextColor(muted);
        commentTab.setTypeface(null, Typeface.NORMAL);
        if (introUnderline != null) introUnderline.setVisibility(View.VISIBLE);
        if (commentUnderline != null) commentUnderline.setVisibility(View.INVISIBLE);
    }

    public void showCommentTab() {
        // Without login the tab is not switched at all: LoginActivity is started and the current
        // visibility stays as it was.
        if (!ApiHelper.isLoggedIn()) {
            LoginActivity.start(activity);
            return;
        }
        introPanel.setVisibility(View.GONE);
        commentPanelView.setVisibility(View.VISIBLE);
        int primary = ThemeColors.getColor(commentPanelView.getContext(), com.bumptech.glide.k_2.R(commentPanelView, R.attr.colorPrimary));
        int muted = ThemeColors.getColor(commentPanelView.getContext(), com.bumptech.glide.k_2.R(commentPanelView, R.attr.colorOnSurfaceVariant));
        commentTab.setTextColor(primary);
        commentTab.setTypeface(null, Typeface.BOLD);
        introTab.setTextColor(muted);
        introTab.setTypeface(null, Typeface.NORMAL);
        if (introUnderline != null) introUnderline.setVisibility(View.INVISIBLE);
        if (commentUnderline != null) commentUnderline.setVisibility(View.VISIBLE);
        // Comments are reloaded every time this tab is shown.
        loadComments();
    }

    public void loadComments() {
        // The list is cleared and a loading hint is shown before the request, so old comments
        // never stay visible while it runs; the request hands two consumers to CommunityApi.get.
        commentsList.removeAllViews();
        commentsList.addView(createHintView("正在加载评论…"));
        // Both values are URL-encoded as UTF-8, so spaces or ampersands cannot break the query;
        // neither may be null, because URLEncoder.encode rejects null.
        String path = "/api/video/comments?site_key=" + URLEncoder.encode(siteKey, StandardCharsets.UTF_8)
                + "&vod_id=" + URLEncoder.encode(vodId, StandardCharsets.UTF_8);
        CommunityApi.get(path, new CommentResultConsumer(this, 3), new PlayerActionConsumer(0));
    }

    /**
     * Renders one comment card, then all its replies depth first: byParent maps a comment id to
     * its direct replies, so each child is added right below its parent with depth one higher.
     */
    public void addCommentView(JsonObject comment, HashMap<Integer, List<JsonObject>> byParent, int depth) {
        VideoActivity ctx = activity;
        LinearLayout item = new LinearLayout(ctx);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(dp(12), dp(11), dp(12), dp(11));
        int commentId = getIntOrZero(comment, "id");
        // A highlighted card gets a pink fill and a 2 dp accent stroke in place of the surface
        // fill and the 1 dp grey stroke.
        boolean targeted = commentId == highlightedId;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(targeted ? 0xFFFFE5F0 : ThemeColors.resolveColor(commentPanelView, R.attr.colorSurfaceContainer));
        bg.setCornerRadius(dp(16));
        bg.setStroke(dp(targeted ? 2 : 1), targeted ? 0xFFF064A7 : 0x22707070);
        item.setBackground(bg);

        LinearLayout top = new LinearLayout(ctx);
        top.setGravity(Gravity.CENTER_VERTICAL);
        ImageView avatar = new ImageView(ctx);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(0xFFFFE1EE);
        avatar.setBackground(ring);
        avatar.setClipToOutline(true);
        String avatarUrl = getStringOrEmpty(comment, "avatar");
        // With no avatar URL, the app mark drawable is shown instead of loading an image.
        if (avatarUrl.isEmpty()) {
            avatar.setImageResource(R.drawable.ic_solreza_mark);
        } else {
            ImageLoader.load(avatar, getStringOrEmpty(comment, "nickname"), avatarUrl, true);
        }
        LinearLayout.MarginLayoutParams avatarLp = new LinearLayout.LayoutParams(dp(36), dp(36));
        avatarLp.setMargins(0, 0, dp(9), 0);
        top.addView(avatar, avatarLp);
        TextView nickname = createTextView(13, getStringOrEmpty(comment, "nickname"), true);
        RoleColors.setRoleColor(nickname, comment);
        LinearLayout.LayoutParams nickLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        top.addView(nickname, nickLp);
        boolean canDelete = false;
        // A missing, null or non-boolean can_delete leaves canDelete false, so the delete action
        // appears only when the field is true.
        try {
            canDelete = comment.has("can_delete") && !comment.get("can_delete").isJsonNull() && comment.get("can_delete").getAsBoolean();
        } catch (Exception ignored) {}
        if (canDelete) {
            TextView del = createTextView(12, "删除", true);
            del.setTextColor(0xFFCF4960);
            del.setPadding(dp(10), dp(4), dp(4), dp(4));
            // Delete and reply share one listener class, told apart by codes 0 and 1, and both
            // receive the whole comment object.
            del.setOnClickListener(new CommentActionListener(this, comment, 0));
            top.addView(del);
        }
        TextView reply = createTextView(12, "回复", true);
        reply.setTextColor(ThemeColors.resolveColor(commentPanelView, R.attr.colorPrimary));
        reply.setPadding(dp(10), dp(4), dp(4), dp(4));
        reply.setOnClickListener(new CommentActionListener(this, comment, 1));
        top.addView(reply);
        item.addView(top);

        String quoted = getStringOrEmpty(comment, "reply_to_nickname");
        if (!quoted.isEmpty()) {
            TextView replyTo = createTextView(12, "回复 @" + quoted, false);
            replyTo.setTextColor(ThemeColors.getColor(commentPanelView.getContext(), com.bumptech.glide.k_2.R(commentPanelView, R.attr.colorPrimary)));
            // The 45 dp left padding equals the 36 dp avatar plus its 9 dp margin, which lines the
            // quoted name and the content up with the nickname.
            replyTo.setPadding(dp(45), dp(3), 0, 0);
            item.addView(replyTo);
        }
        TextView content = createTextView(15, getStringOrEmpty(comment, "content"), false);
        content.setPadding(dp(45), dp(5), 0, 0);
        item.addView(content);

        LinearLayout.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Indentation grows by 16 dp per level but stops at level 3; for example depth 1 gives 16
        // dp and depth 5 gives 48 dp.
        lp.setMargins(dp(Math.min(depth, 3) * 16), dp(5), 0, dp(5));
        commentsList.addView(item, lp);
        // Only the highlighted card posts a TaskRunnable with code 11, run 250 ms after the card
        // is added.
        if (targeted) item.postDelayed(new TaskRunnable(item, 11), 250L);
        List<JsonObject> children = byParent.get(commentId);
        if (children != null) {
            // Replies are drawn in list order, each followed by its own replies before the next
            // sibling.
            for (JsonObject c : children) addCommentView(c, byParent, depth + 1);
        }
    }

    /**
     * Returns replyTargetId and replyTargetPosition to 0, hides the reply bar, clears its text and
     * restores the default input hint.
     */
    public void resetReply() {
        replyTargetPosition = 0; replyTargetId = 0;
        replyBar.setVisibility(View.GONE);
        replyText.setText(""); commentInput.setHint("友善评论");
    }

    public TextView createHintView(String text) {
        TextView hint = createTextView(14, text, false);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(dp(12), dp(42), dp(12), dp(42));
        return hint;
    }

    /**
     * Bold text uses colorOnSurface and a bold typeface, and regular text uses
     * colorOnSurfaceVariant; setTextSize reads the size as sp.
     */
    public TextView createTextView(int sp, String text, boolean bold) {
        TextView v = new TextView(activity);
        v.setText(text); v.setTextSize(sp);
        v.setTextColor(ThemeColors.resolveColor(commentPanelView, bold ? R.attr.colorOnSurface : R.attr.colorOnSurfaceVariant));
        if (bold) v.setTypeface(null, Typeface.BOLD);
        return v;
    }

    /**
     * Rounds v times the screen density; for example, at density 2.75, dp(11) gives 30.
     */
    public int dp(int v) {
        return Math.round(v * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns 0 when the key is absent, JSON null or not convertible to int, because any exception
     * from getAsInt is caught.
     */
    public static int getIntOrZero(JsonObject obj, String key) {
        try { return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsInt() : 0; } catch (Exception e) { return 0; }
    }

    /**
     * Same defensive lookup for strings: an absent key, JSON null, or a value getAsString cannot
     * convert gives an empty string.
     */
    public static String getStringOrEmpty(JsonObject obj, String key) {
        try { return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : ""; } catch (Exception e) { return ""; }
    }
}
