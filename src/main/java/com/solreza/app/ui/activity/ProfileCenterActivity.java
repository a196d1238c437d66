/*
 * Shows the user's community profile. It shows a saved nickname, requests account data and
 * activity from the community API, and draws the activity for one filter as cards. The static opt*
 * helpers read JSON fields leniently: a field that is missing, null or cannot be converted yields
 * false, 0 or an empty string instead of an exception. refreshContent reads the "posts",
 * "video_comments" and "post_comments" arrays from profileData through getJsonArray. It redraws
 * the summary line and the card list for currentFilter, whose values are "posts", "replies" and
 * "videos". askQuestion runs a quiz with one list dialog per question and posts the collected
 * answers once the index passes the last question.
 */
package com.solreza.app.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.k_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;

import layouts.PageBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

import app.callback3.FilterSelectionListener;
import app.callback3.ProfileCenterClickListener;
import app.callback3.ProfileCenterResponseConsumer;
import app.callback3.QuizAnswerDialogListener;

import app.lifecycle.BaseActivity;

import app.alert.AlertDialogBuilder;

import app.theme.ThemeColors;

import app.ui.actions.ActionClickListener;

import logging.Logger;

public class ProfileCenterActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * True only when the field is present, not JSON null and converts to true; a value that Gson
     * cannot read as a boolean, such as an array, is caught and gives false.
     */
    public static boolean optBoolean(JsonObject object, String name) {
        try { return object.has(name) && !object.get(name).isJsonNull() && object.get(name).getAsBoolean(); } catch (Exception ignored) { return false; }
    }

    /**
     * Missing or null fields give 0; a value that is not numeric makes getAsInt throw, which is
     * caught and also gives 0.
     */
    public static int optInt(JsonObject object, String name) {
        try { return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsInt() : 0; } catch (Exception ignored) { return 0; }
    }

    /**
     * Reads "created_at" as a count of seconds, which is what formatTime expects; an absent value
     * gives 0, and formatTime turns that into an empty string.
     */
    public static long optCreatedAt(JsonObject object) {
        try { return object.has("created_at") && !object.get("created_at").isJsonNull() ? object.get("created_at").getAsLong() : 0L; } catch (Exception ignored) { return 0L; }
    }

    /**
     * A nested object or array makes getAsString throw, so those values also come back as an empty
     * string.
     */
    public static String optString(JsonObject object, String name) {
        try { return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : ""; } catch (Exception ignored) { return ""; }
    }

    /**
     * Multiplies the seconds by 1000 because Date takes milliseconds, and formats to the minute in
     * the default locale and time zone; zero or negative input returns an empty string.
     */
    public static String formatTime(long seconds) {
        if (seconds <= 0) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * Set by inflateBinding; later methods reach all views through it, and refreshContent returns
     * early while it is still null.
     */
    public PageBinding binding;
    /**
     * Starts empty, so getJsonArray gives empty arrays and refreshContent shows only the
     * empty-state hint until this holds data.
     */
    public JsonObject profileData = new JsonObject();
    /**
     * Only "videos" and "replies" are matched by name; any other value, including this default,
     * shows posts.
     */
    public String currentFilter = "posts";
    public boolean busy;
    public boolean refreshing;
    public String pendingQuery = "";

    @Override
    public final ViewBinding inflateBinding() {
        // Inflates without a parent; the root view is later cast to LinearLayout for the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_profile_center, null, false);
        // id always holds the last view looked up, so when the chain stops the log names the first
        // missing view; for example, if the filters group is absent, id is R.id.filters at that
        // point.
        int id = R.id.avatar;
        ShapeableImageView avatar = (ShapeableImageView) f_2.i(view, R.id.avatar);
        if (avatar != null) {
            id = R.id.avatarEditor;
            FrameLayout avatarEditor = (FrameLayout) f_2.i(view, R.id.avatarEditor);
            if (avatarEditor != null) {
                id = R.id.content;
                LinearLayout content = (LinearLayout) f_2.i(view, R.id.content);
                if (content != null) {
                    id = R.id.filterPosts;
                    // The three filter buttons are only checked for presence and are not passed
                    // into the binding.
                    if ((MaterialButton) f_2.i(view, R.id.filterPosts) != null) {
                        id = R.id.filterReplies;
                        if ((MaterialButton) f_2.i(view, R.id.filterReplies) != null) {
                            id = R.id.filterVideos;
                            if ((MaterialButton) f_2.i(view, R.id.filterVideos) != null) {
                                id = R.id.filters;
                                MaterialButtonToggleGroup filters = (MaterialButtonToggleGroup) f_2.i(view, R.id.filters);
                                if (filters != null) {
                                    id = R.id.logout;
                                    MaterialButton logout = (MaterialButton) f_2.i(view, R.id.logout);
                                    if (logout != null) {
                                        id = R.id.name;
                                        TextView name = (TextView) f_2.i(view, R.id.name);
                                        if (name != null) {
                                            id = R.id.quizAction;
                                            TextView quizAction = (TextView) f_2.i(view, R.id.quizAction);
                                            if (quizAction != null) {
                                                id = R.id.quizCard;
                                                LinearLayout quizCard = (LinearLayout) f_2.i(view, R.id.quizCard);
                                                if (quizCard != null) {
                                                    id = R.id.quizHint;
                                                    TextView quizHint = (TextView) f_2.i(view, R.id.quizHint);
                                                    if (quizHint != null) {
                                                        id = R.id.status;
                                                        TextView status = (TextView) f_2.i(view, R.id.status);
                                                        if (status != null) {
                                                            id = R.id.summary;
                                                            TextView summary = (TextView) f_2.i(view, R.id.summary);
                                                            if (summary != null) {
                                                                id = R.id.toolbar;
                                                                MaterialToolbar toolbar = (MaterialToolbar) f_2.i(view, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    // Assigns the field as well as returning it, so
                                                                    // initListeners and initViews can use it afterwards.
                                                                    return binding = new PageBinding((LinearLayout) view, avatar,
                                                                            avatarEditor, content, filters, logout, name,
                                                                            quizAction, quizCard, quizHint, status, summary,
                                                                            toolbar, 2);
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
        // Logs the missing view's resource name and returns null instead of a binding.
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initListeners() {
        ((MaterialButtonToggleGroup) binding.filters).l(new FilterSelectionListener(this, 1));
        ((LinearLayout) binding.quizCard).setOnClickListener(new ProfileCenterClickListener(this, 1));
        ((FrameLayout) binding.avatarEditor).setOnClickListener(new ProfileCenterClickListener(this, 2));
        ((MaterialButton) binding.logout).setOnClickListener(new ProfileCenterClickListener(this, 3));
    }

    @Override
    public final void initViews(Bundle savedState) {
        ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new ProfileCenterClickListener(this, 0));
        ((MaterialButtonToggleGroup) binding.filters).m(R.id.filterPosts, true);
        // The nickname comes from the private "community_session" preferences, with a fixed
        // placeholder name when none is stored.
        SharedPreferences sharedPreferences = App.instance.getSharedPreferences("community_session", MODE_PRIVATE);
        ((TextView) binding.nicknameText).setText(sharedPreferences.getString("nickname", "测试用户"));
        ((TextView) binding.roleText).setText("正在加载账号资料…");
        // Both requests are started here, one after the other, without waiting for either
        // response.
        CommunityApi.get("/api/me", new ProfileCenterResponseConsumer(this, 4), new PlayerActionConsumer(0));
        ((LinearLayout) binding.content).removeAllViews();
        ((LinearLayout) binding.content).addView(createHintView("正在整理你的社区足迹…"));
        CommunityApi.get("/api/me/activity", new ProfileCenterResponseConsumer(this, 0), new PlayerActionConsumer(0));
    }

    /**
     * Never returns null: a missing key or a non-array value gives a new, detached empty array, so
     * adding to the result does not change profileData.
     */
    public final JsonArray getJsonArray(String name) {
        return profileData.has(name) && profileData.get(name).isJsonArray() ? profileData.getAsJsonArray(name) : new JsonArray();
    }

    /**
     * Each question object needs an "options" array of strings and may carry a "question" text;
     * the same answers object is passed along through every step.
     */
    public final void askQuestion(JsonArray questions, JsonObject answers, int index) {
        // Once index reaches the question count, the answers are posted under the key "answers";
        // an empty question list submits straight away.
        if (index >= questions.size()) {
            JsonObject params = new JsonObject();
            params.add("answers", answers);
            CommunityApi.post("/api/quiz/submit", params, new ProfileCenterResponseConsumer(this, 3), new PlayerActionConsumer(0));
            return;
        }
        JsonObject questionObject = questions.get(index).getAsJsonObject();
        JsonArray options = questionObject.getAsJsonArray("options");
        String[] optionNames = new String[options.size()];
        // Turns each option into a string for the dialog's item list.
        for (int i = 0; i < options.size(); i++) optionNames[i] = options.get(i).getAsString();

        AlertDialogBuilder builder = new AlertDialogBuilder(this, 0)
                .setTitle((index + 1) + " / " + questions.size() + "  " + optString(questionObject, "question"));
        // The item listener gets the shared answers object, the current question, the full list
        // and the index.
        builder.setItems(optionNames, new QuizAnswerDialogListener(this, answers, questionObject, questions, index));
        builder.setNegativeButton("退出答题");
        builder.show();
    }

    /**
     * Rounds the scaled value; for example, 16 at a density of 2.75 is 44.0 and becomes 44 pixels.
     */
    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Uses 14sp, non-bold text, centered, with 48dp of padding above and below so the message sits
     * in an otherwise empty list.
     */
    public final TextView createHintView(String msg) {
        TextView textView = createTextView(14, msg, false);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), dp(48), dp(12), dp(48));
        return textView;
    }

    /**
     * setTextSize here takes sp; bold text uses colorOnSurface and plain text uses
     * colorOnSurfaceVariant, both read from the theme.
     */
    public final TextView createTextView(int size, String text, boolean bold) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(size);
        int colorAttr = bold ? R.attr.colorOnSurface : R.attr.colorOnSurfaceVariant;
        textView.setTextColor(ThemeColors.getColor(textView.getContext(), k_2.R(textView, colorAttr)));
        if (bold) textView.setTypeface(null, Typeface.BOLD);
        return textView;
    }

    /**
     * Rebuilds everything from scratch on each call: summary text, then cleared content, then
     * either an empty-state hint or one card per item.
     */
    public final void refreshContent() {
        if (binding == null) return;
        JsonArray posts = getJsonArray("posts");
        JsonArray videoComments = getJsonArray("video_comments");
        JsonArray postComments = getJsonArray("post_comments");

        // A work is identified by its site key together with its vod id
        HashSet<String> works = new HashSet<>();
        for (JsonElement el : videoComments) {
            JsonObject comment = el.getAsJsonObject();
            // The two values are joined with a newline, so a site "a" with vod id "7" gives the
            // key "a\n7"; several comments on one work count once, and comments lacking both
            // fields all share one key.
            works.add(optString(comment, "site_key") + "\n" + optString(comment, "vod_id"));
        }
        ((TextView) binding.summary).setText("发过 " + posts.size() + " 篇帖子 · 评论过 " + works.size() + " 部作品 · 社区评论 " + postComments.size() + " 条");
        ((LinearLayout) binding.content).removeAllViews();

        JsonArray items;
        if (currentFilter.equals("videos")) items = videoComments;
        else if (currentFilter.equals("replies")) items = postComments;
        else items = posts;

        // Each filter has its own empty-state message, chosen with the same three-way test used
        // for the items.
        if (items.isEmpty()) {
            String msg = currentFilter.equals("videos") ? "还没有评论过作品" : currentFilter.equals("replies") ? "还没有发表过社区评论" : "还没有发布过帖子";
            ((LinearLayout) binding.content).addView(createHintView(msg));
            return;
        }

        for (JsonElement el : items) {
            LinearLayout contentLayout = (LinearLayout) binding.content;
            JsonObject item = el.getAsJsonObject();
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dp(16), dp(14), dp(16), dp(14));

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ThemeColors.getColor(card.getContext(), k_2.R(card, R.attr.colorSurface)));
            bg.setCornerRadius(dp(18));
            bg.setStroke(dp(1), 0x22707070);
            card.setBackground(bg);

            // Each filter reads different title fields; the content field is "content" for all
            // three.
            String title, meta, content, action;
            if (currentFilter.equals("videos")) {
                title = optString(item, "anime_name");
                meta = "作品评论 · " + formatTime(optCreatedAt(item));
                content = optString(item, "content");
                action = "打开作品评论  ›";
            } else if (currentFilter.equals("replies")) {
                title = optString(item, "post_title");
                meta = "社区评论 · " + formatTime(optCreatedAt(item));
                content = optString(item, "content");
                action = "查看所在帖子  ›";
            } else {
                title = optString(item, "title");
                // For posts, the meta line joins category, reply count and time with middle dots;
                // with no created_at the time part is empty.
                meta = optString(item, "category") + " · " + optInt(item, "comment_count") + " 条回复 · " + formatTime(optCreatedAt(item));
                content = optString(item, "content");
                action = "查看帖子  ›";
            }

            // An empty title, whether missing or blank in the data, is replaced by a fixed
            // placeholder before the view is made.
            if (title.isEmpty()) title = "未命名内容";
            TextView titleView = createTextView(16, title, true);
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            card.addView(titleView);

            TextView metaView = createTextView(11, meta, false);
            metaView.setPadding(0, dp(5), 0, 0);
            card.addView(metaView);

            TextView contentView = createTextView(13, content, false);
            contentView.setMaxLines(2);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setPadding(0, dp(9), 0, 0);
            card.addView(contentView);

            TextView actionView = createTextView(12, action, true);
            actionView.setGravity(Gravity.END);
            // Overrides the bold text color from createTextView with colorPrimary so the action
            // line stands out.
            actionView.setTextColor(ThemeColors.getColor(actionView.getContext(), k_2.R(actionView, R.attr.colorPrimary)));
            actionView.setPadding(0, dp(10), 0, 0);
            card.addView(actionView);

            card.setClickable(true);
            card.setFocusable(true);
            // Each card's listener gets that card's own JSON item.
            card.setOnClickListener(new ActionClickListener(this, item, 6));

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the 6dp margins above and
            // below space the cards apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(0, dp(6), 0, dp(6));
            card.setLayoutParams(params);
            contentLayout.addView(card);
        }
    }
}
