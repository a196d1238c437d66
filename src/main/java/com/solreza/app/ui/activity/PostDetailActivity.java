/*
 * Shows one community post with its optional linked anime card and a threaded list of comments.
 * launch packs the post's JSON fields into Intent extras, and initViews reads them back, turning
 * missing strings into empty ones, fills the header views, asks /api/me about the delete menu item
 * and then calls loadComments. renderComment draws a comment card into binding.comments and then
 * recurses into that comment's replies, looked up by id in a parent-to-children map. The binding
 * field is set by inflateBinding and cleared in onDestroy, and isAlive reports whether it can
 * still be used. The pending reply target lives in the three reply fields, and resetReply clears
 * it.
 */
package com.solreza.app.ui.activity;

import app.discovery.ImageLoader;
import app.discovery.RoleColors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.callback3.CommentsConsumer;
import app.callback3.MenuVisibilityConsumer;
import app.callback3.PostDetailClickListener;
import dispatch.MenuClickListener;
import app.dispatch2.TaskDispatcher;
import app.lifecycle.BaseActivity;
import app.ui.actions.ActionClickListener;
import app.ui.binding.PostDetailViews;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.t_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;
import java.util.List;

import logging.Logger;

import app.graphics.ColorBits;

import app.theme.ThemeColors;

/**
 * Screen built on BaseActivity, which supplies the inflateBinding, initListeners and initViews
 * hooks overridden here.
 */
public class PostDetailActivity extends BaseActivity {
    /**
     * Default for absent int extras and for ids that fail to parse in optInt. It is also the value
     * resetReply writes to mean that no reply target is set.
     */
    public static final int NO_ID = 0;

    /**
     * Assigned by inflateBinding and nulled in onDestroy. isAlive and onDestroy both check it for
     * null before the views are touched.
     */
    public PostDetailViews binding;
    /**
     * Post id taken from the "id" extra; loadComments uses it to build the comments request path.
     */
    public int postId;
    /**
     * Comment id that renderComment highlights and schedules work for; it is NO_ID when the extra
     * was not passed.
     */
    public int highlightCommentId;
    /**
     * Stays non-null: initViews replaces a missing "anime_query" extra with an empty string.
     */
    public String animeQuery = "";
    /**
     * Together with replyUserId and replyNickname, this holds the comment being answered;
     * resetReply sets all three back to NO_ID or empty.
     */
    public int replyCommentId;
    public int replyUserId;
    public String replyNickname = "";

    /**
     * Flattens the post JSON into extras through optString and optInt, so a missing or malformed
     * field arrives as "" or 0 and never as an exception. For example, "is_regular": 1 becomes
     * true and any other value becomes false.
     */
    public static void launch(Activity activity, JsonObject post, int highlightCommentId) {
        activity.startActivity(new Intent(activity, PostDetailActivity.class)
                .putExtra("id", optInt(post, "id"))
                .putExtra("user_id", optInt(post, "user_id"))
                .putExtra("author", optString(post, "nickname"))
                .putExtra("author_role", optString(post, "role"))
                .putExtra("author_regular", optInt(post, "is_regular") == 1)
                .putExtra("category", optString(post, "category"))
                .putExtra("title", optString(post, "title"))
                .putExtra("content", optString(post, "content"))
                .putExtra("anime", optString(post, "anime"))
                .putExtra("anime_query", optString(post, "anime_query"))
                .putExtra("anime_pic", optString(post, "anime_pic"))
                .putExtra("anime_site", optString(post, "anime_site"))
                .putExtra("anime_intro", optString(post, "anime_intro"))
                .putExtra("highlight_comment_id", highlightCommentId));
    }

    // Binds every view by id; the first missing one is reported by its resource name.
    @Override
    public final ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_post_detail, null, false);
        // missingId is moved forward before each lookup, so when a lookup returns null the error
        // names the view that failed. If animeName is absent, for example, the message carries the
        // resource name of R.id.animeName.
        int missingId = R.id.animeCard;
        MaterialCardView animeCard = (MaterialCardView) f_2.i(root, R.id.animeCard);
        if (animeCard != null) {
            missingId = R.id.animeIntro;
            TextView animeIntro = (TextView) f_2.i(root, R.id.animeIntro);
            if (animeIntro != null) {
                missingId = R.id.animeMeta;
                TextView animeMeta = (TextView) f_2.i(root, R.id.animeMeta);
                if (animeMeta != null) {
                    missingId = R.id.animeName;
                    TextView animeName = (TextView) f_2.i(root, R.id.animeName);
                    if (animeName != null) {
                        missingId = R.id.animePoster;
                        ImageView animePoster = (ImageView) f_2.i(root, R.id.animePoster);
                        if (animePoster != null) {
                            missingId = R.id.author;
                            TextView author = (TextView) f_2.i(root, R.id.author);
                            if (author != null) {
                                missingId = R.id.body;
                                TextView body = (TextView) f_2.i(root, R.id.body);
                                if (body != null) {
                                    missingId = R.id.cancelReply;
                                    TextView cancelReply = (TextView) f_2.i(root, R.id.cancelReply);
                                    if (cancelReply != null) {
                                        missingId = R.id.category;
                                        TextView category = (TextView) f_2.i(root, R.id.category);
                                        if (category != null) {
                                            missingId = R.id.commentCount;
                                            TextView commentCount = (TextView) f_2.i(root, R.id.commentCount);
                                            if (commentCount != null) {
                                                missingId = R.id.comments;
                                                LinearLayout comments = (LinearLayout) f_2.i(root, R.id.comments);
                                                if (comments != null) {
                                                    missingId = R.id.input;
                                                    EditText input = (EditText) f_2.i(root, R.id.input);
                                                    if (input != null) {
                                                        missingId = R.id.postCard;
                                                        // postCard must be present, but it is only
                                                        // null-checked and is not passed to PostDetailViews.
                                                        if ((MaterialCardView) f_2.i(root, R.id.postCard) != null) {
                                                            missingId = R.id.replyBar;
                                                            LinearLayout replyBar = (LinearLayout) f_2.i(root,
                                                                    R.id.replyBar);
                                                            if (replyBar != null) {
                                                                missingId = R.id.replyText;
                                                                TextView replyText = (TextView) f_2.i(root,
                                                                        R.id.replyText);
                                                                if (replyText != null) {
                                                                    missingId = R.id.scroll;
                                                                    NestedScrollView scroll = (NestedScrollView) f_2.i(root,
                                                                            R.id.scroll);
                                                                    if (scroll != null) {
                                                                        missingId = R.id.send;
                                                                        MaterialButton send = (MaterialButton) f_2.i(root,
                                                                                R.id.send);
                                                                        if (send != null) {
                                                                            missingId = R.id.title;
                                                                            TextView title = (TextView) f_2.i(root,
                                                                                    R.id.title);
                                                                            if (title != null) {
                                                                                missingId = R.id.toolbar;
                                                                                MaterialToolbar toolbar = (MaterialToolbar) f_2.i(root,
                                                                                        R.id.toolbar);
                                                                                if (toolbar != null) {
                                                                                    // Stores the binding in the field as well as
                                                                                    // returning it, so the other methods can reach the
                                                                                    // views through binding.
                                                                                    return binding = new PostDetailViews((LinearLayout) root,
                                                                                            animeCard, animeIntro, animeMeta, animeName,
                                                                                            animePoster, author, body, cancelReply,
                                                                                            category, commentCount, comments, input,
                                                                                            replyBar, replyText, scroll, send, title,
                                                                                            toolbar);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. If Logger.fail returns, the caller gets
        // null.
        Logger.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        // Only reached when a lookup failed and Logger.fail returned; the binding field then stays
        // unset.
        return null;
    }

    /**
     * All three listeners share one class, and the integer chooses the action. The toolbar
     * navigation uses the same class with 0, set in initViews.
     */
    @Override
    public final void initListeners() {
        // Requires binding to be set already, since it dereferences binding straight away.
        binding.animeCard.setOnClickListener(new PostDetailClickListener(this, 1));
        binding.send.setOnClickListener(new PostDetailClickListener(this, 2));
        binding.cancelReply.setOnClickListener(new PostDetailClickListener(this, 3));
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // Both ids fall back to NO_ID when the extra is absent.
        postId = getIntent().getIntExtra("id", NO_ID);
        highlightCommentId = getIntent().getIntExtra("highlight_comment_id", NO_ID);
        // getStringExtra returns null for a missing key, so the null check keeps animeQuery
        // non-null for later string use.
        animeQuery = getIntent().getStringExtra("anime_query");
        if (animeQuery == null) animeQuery = "";
        binding.toolbar.setNavigationOnClickListener(new PostDetailClickListener(this, 0));
        binding.toolbar.inflateMenu(R.menu.menu_post_detail);
        // The menu must be inflated before findItem can find the delete entry.
        MenuItem deleteItem = binding.toolbar.getMenu().findItem(R.id.deletePost);
        // Both callbacks get the same delete menu item and differ only by their mode flag (0 or
        // 1).
        CommunityApi.get("/api/me",
                new MenuVisibilityConsumer(this, deleteItem, 0),
                new MenuVisibilityConsumer(this, deleteItem, 1));
        binding.toolbar.setOnMenuItemClickListener(new MenuClickListener(this, 19));

        // Each extra is turned into "" when missing, so the isEmpty checks below never see null.
        String author = getIntent().getStringExtra("author"); if (author == null) author = "";
        String category = getIntent().getStringExtra("category"); if (category == null) category = "";
        String title = getIntent().getStringExtra("title"); if (title == null) title = "";
        String content = getIntent().getStringExtra("content"); if (content == null) content = "";
        String anime = getIntent().getStringExtra("anime"); if (anime == null) anime = "";
        String animePic = getIntent().getStringExtra("anime_pic"); if (animePic == null) animePic = "";
        String animeSite = getIntent().getStringExtra("anime_site"); if (animeSite == null) animeSite = "";
        String animeIntro = getIntent().getStringExtra("anime_intro"); if (animeIntro == null) animeIntro = "";

        binding.author.setText(author);
        String role = getIntent().getStringExtra("author_role"); if (role == null) role = "";
        // Sets the author's color flags from two conditions: whether the role string is exactly
        // "admin" or "super_admin", and the regular flag.
        RoleColors.setColorFlags(binding.author, role.equals("admin") || role.equals("super_admin"), getIntent().getBooleanExtra("author_regular", false));
        binding.category.setText(category);
        TextView categoryChip = binding.category;
        GradientDrawable chipBg = new GradientDrawable();
        // One resolved primary color serves as both the chip text color and, through
        // ColorBits.withAlpha with 28, the chip background fill.
        int chipColor = ThemeColors.resolveColor(categoryChip.getContext(), k_2.R(categoryChip, R.attr.colorPrimary));
        chipBg.setColor(ColorBits.withAlpha(chipColor, 28));
        // The 16dp corner radius goes through dpToPx; at a density of 2.0 that is 32 pixels.
        chipBg.setCornerRadius(dpToPx(16));
        categoryChip.setBackground(chipBg);
        categoryChip.setTextColor(chipColor);
        binding.body.setText(content);
        // The title view is removed from layout when the title is empty, so the page has no blank
        // gap where it would be.
        binding.title.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        binding.title.setText(title);

        // The anime card is shown only when the post names an anime; the meta, intro and poster
        // are filled only in that case.
        boolean hasCard = !anime.isEmpty();
        binding.animeCard.setVisibility(hasCard ? View.VISIBLE : View.GONE);
        if (hasCard) {
            binding.animeName.setText(anime);
            // The meta line shows a fixed label when no site is given, and otherwise a source
            // prefix followed by the site.
            binding.animeMeta.setText(animeSite.isEmpty() ? "关联动漫" : "来源 · " + animeSite);
            binding.animeIntro.setVisibility(animeIntro.isEmpty() ? View.GONE : View.VISIBLE);
            binding.animeIntro.setText(animeIntro);
            // The poster is loaded by URL when one is given and otherwise falls back to a bundled
            // drawable, so a reused view never keeps an older image.
            if (!animePic.isEmpty()) ImageLoader.load(binding.animePoster, anime, animePic, true);
            else binding.animePoster.setImageResource(R.drawable.ic_my_movie);
        }
        // Comments are requested only after every header view has been filled.
        loadComments();
    }

    /**
     * Clears the reply target, hides the reply bar and puts back the default input hint, returning
     * the composer to a top-level comment.
     */
    public final void resetReply() {
        replyCommentId = NO_ID;
        replyUserId = NO_ID;
        replyNickname = "";
        binding.replyBar.setVisibility(View.GONE);
        binding.replyText.setText("");
        binding.input.setHint("友善评论");
    }

    /**
     * Scales by the display density and rounds to the nearest pixel. For example, 14dp at a
     * density of 2.75 gives 38.5, which rounds to 39.
     */
    public final int dpToPx(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns "" when the key is missing, is JSON null, or cannot be read as a string; Gson throws
     * for an object or array here, and the catch absorbs it.
     */
    public static String optString(JsonObject object, String key) {
        try { return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : ""; }
        catch (Exception ignored) { return ""; }
    }

    /**
     * A numeric string such as "12" parses to 12 through Gson's getAsInt. A value such as "abc",
     * or any missing or null key, gives NO_ID.
     */
    public static int optInt(JsonObject object, String key) {
        try { return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : NO_ID; }
        catch (Exception ignored) { return NO_ID; }
    }

    /**
     * The poster request is released through the image library while the view is still reachable,
     * and only after that is binding nulled.
     */
    @Override
    public final void onDestroy() {
        // binding can be null if inflateBinding could not find a view, so this check keeps
        // onDestroy from dereferencing it.
        if (binding != null) {
            c_2.c(getApplicationContext()).o(new t_2(binding.animePoster));
        }
        binding = null;
        super.onDestroy();
    }

    /**
     * False once onDestroy has nulled binding, or while the activity is finishing or destroyed;
     * the check can be made before views are touched.
     */
    public final boolean isAlive() {
        return binding != null && !isFinishing() && !isDestroyed();
    }

    /**
     * The request path is built from "/api/posts/", postId and "/comments", so a post with id 42
     * requests /api/posts/42/comments. Two callbacks are passed to the request.
     */
    public final void loadComments() {
        CommunityApi.get(kotlin.collections.c_2.n(new StringBuilder("/api/posts/"), postId, "/comments"),
                new CommentsConsumer(this, 3),
                new PlayerActionConsumer(0));
    }

    /**
     * depth is the nesting level, and children maps a parent comment id to its direct replies. The
     * recursion is depth-first, so each reply is appended directly after its parent in the flat
     * comments container.
     */
    public final void renderComment(JsonObject comment, HashMap<Integer, List<JsonObject>> children, int depth) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        GradientDrawable shape = new GradientDrawable();
        // Decides whether this card is the one to highlight by comparing its parsed id with
        // highlightCommentId.
        boolean targetComment = optInt(comment, "id") == highlightCommentId;
        // The highlighted card gets a fixed fill and a thicker stroke; every other card uses the
        // theme surface color with a 1dp stroke.
        shape.setColor(targetComment ? 0xFFFFE5F0 : ThemeColors.resolveColor(card.getContext(), k_2.R(card, R.attr.colorSurface)));
        shape.setCornerRadius(dpToPx(16));
        shape.setStroke(dpToPx(targetComment ? 2 : 1), targetComment ? 0xFFF064A7 : 0x22707070);
        card.setBackground(shape);
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOrientation(LinearLayout.HORIZONTAL);
        ImageView avatar = new ImageView(this);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable avatarBg = new GradientDrawable();
        avatarBg.setColor(0xFFFFE1EE);
        avatarBg.setShape(GradientDrawable.OVAL);
        avatar.setBackground(avatarBg);
        // Clipping to the outline makes the oval background act as a mask, so the avatar image
        // appears round.
        avatar.setClipToOutline(true);
        String commentAvatar = optString(comment, "avatar");
        // The avatar URL is loaded when present, and the nickname is passed along with it.
        // Otherwise a bundled mark is shown, so recycled image state is never left behind.
        if (!commentAvatar.isEmpty()) ImageLoader.load(avatar, optString(comment, "nickname"), commentAvatar, true);
        else avatar.setImageResource(R.drawable.ic_solreza_mark);
        LinearLayout.LayoutParams artParams = new LinearLayout.LayoutParams(dpToPx(34), dpToPx(34));
        artParams.setMargins(0, 0, dpToPx(9), 0);
        header.addView(avatar, artParams);
        TextView authorView = createTextView(13, optString(comment, "nickname"));
        authorView.setTypeface(null, Typeface.BOLD);
        authorView.setTextColor(ThemeColors.resolveColor(authorView.getContext(), k_2.R(authorView, R.attr.colorOnSurface)));
        RoleColors.setRoleColor(authorView, comment);
        // The nickname gets weight 1 and zero width, so it fills the remaining row and pushes the
        // reply action to the right edge.
        header.addView(authorView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView replyButton = createTextView(12, "回复");
        replyButton.setTypeface(null, Typeface.BOLD);
        replyButton.setTextColor(ThemeColors.resolveColor(replyButton.getContext(), k_2.R(replyButton, R.attr.colorOnSurface)));
        replyButton.setTextColor(ThemeColors.resolveColor(replyButton.getContext(), k_2.R(replyButton, R.attr.colorPrimary)));
        replyButton.setPadding(dpToPx(12), dpToPx(4), dpToPx(4), dpToPx(4));
        // The click handler is given this comment object, so the reply action knows which comment
        // was tapped.
        replyButton.setOnClickListener(new ActionClickListener(this, comment, 5));
        header.addView(replyButton);
        card.addView(header);
        // A reply-to line is added only when the comment names the nickname it answers.
        String replyTarget = optString(comment, "reply_to_nickname");
        if (!replyTarget.isEmpty()) {
            TextView replyView = createTextView(12, "回复 @" + replyTarget);
            replyView.setTextColor(ThemeColors.resolveColor(replyView.getContext(), k_2.R(replyView, R.attr.colorPrimary)));
            replyView.setPadding(0, dpToPx(3), 0, 0);
            card.addView(replyView);
        }
        TextView body = createTextView(15, optString(comment, "content"));
        body.setPadding(0, dpToPx(6), 0, 0);
        card.addView(body);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The indent grows 18dp per level and stops growing at depth 3. For example, depth 5 gives
        // min(5, 3) * 18 = 54dp, the same as depth 3, so deep threads do not run off the screen.
        cardParams.setMargins(dpToPx(Math.min(depth, 3) * 18), dpToPx(5), 0, dpToPx(5));
        card.setLayoutParams(cardParams);
        // The card is attached before the delayed task is posted, so the task runs against a card
        // that is already in the scroll content.
        binding.comments.addView(card);
        // The highlighted card is given to a task that runs 250 ms later on the scroll view's
        // queue.
        if (targetComment) binding.scroll.postDelayed(new TaskDispatcher(this, card, 19), 250);
        // A comment without replies has no entry in the map; get returns null and the recursion
        // stops there.
        List<JsonObject> subtree = children.get(optInt(comment, "id"));
        if (subtree != null) for (JsonObject child : subtree) renderComment(child, children, depth + 1);
    }

    /**
     * setTextSize with a plain number uses sp units. The colorOnSurfaceVariant text color is only
     * a default, and callers may replace it.
     */
    public final TextView createTextView(int sp, String value) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(ThemeColors.resolveColor(view.getContext(), k_2.R(view, R.attr.colorOnSurfaceVariant)));
        return view;
    }
}
