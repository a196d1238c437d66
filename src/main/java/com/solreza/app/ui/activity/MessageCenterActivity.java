/*
 * Builds the message-center screen. inflateBinding checks each required view before the binding
 * exists, and initViews and initListeners then read that binding, so it must be set first.
 * initViews shows a loading line and requests /api/messages, passing a MessageCenterConsumer and a
 * PlayerActionConsumer. The messages array and filterMode are shared state that renderMessages
 * reads each time it clears and rebuilds the whole list. markAsRead changes a message in place,
 * posts the read call and renders again.
 */
package com.solreza.app.ui.activity;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.k_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solreza.app.R;

import binding.MessageCenterBinding;

import androidx.viewbinding.ViewBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

import app.callback3.MessageCenterClickListener;
import app.callback3.FilterSelectionListener;
import app.callback3.MessageCenterConsumer;
import app.callback3.ClickActionListener;
import app.callback3.CommentSubmitListener;

import app.lifecycle.BaseActivity;

import logging.Logger;

import app.theme.ThemeColors;

public class MessageCenterActivity extends BaseActivity {
    /** The code this screen's callbacks read when they run; like ProfileCenterActivity.DEFAULT_MODE. */
    public static final int REQUEST_CODE = 0;
    /**
     * Assigned only in inflateBinding; renderMessages returns early while it is still null.
     */
    public MessageCenterBinding binding;
    /**
     * Starts empty, so a render before it is replaced produces zero rows and the empty-state text.
     */
    public JsonArray messages = new JsonArray();
    /**
     * renderMessages compares this with "all", "reply" and "announcement"; any other value lets no
     * row through the filter.
     */
    public String filterMode = "all";

    /**
     * Unread means the key is absent or JSON null; any other value, even 0, counts as read.
     */
    public static boolean isUnread(JsonObject obj) { return !obj.has("read_at") || obj.get("read_at").isJsonNull(); }
    /**
     * Missing keys, JSON null and values getAsInt cannot convert all give 0. For example, "abc"
     * throws, the exception is caught and 0 is returned. Callers treat 0 as "no id" (see actor_id
     * > 0).
     */
    public static int getIntOrZero(JsonObject o, String key) {
        try { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0; }
        catch (Exception e) { return 0; }
    }
    /**
     * Missing keys, null and values getAsString rejects, such as a nested object, all give "", so
     * callers never receive null.
     */
    public static String getStringOrEmpty(JsonObject o, String key) {
        try { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : ""; }
        catch (Exception e) { return ""; }
    }
    /**
     * Calls t.equals, so t must not be null; callers pass getStringOrEmpty results. The reply and
     * announcement sets share no type, so a type matches at most one filter, and other types
     * appear only under "all".
     */
    public static boolean isReplyType(String t) { return t.equals("post_comment") || t.equals("post_reply") || t.equals("video_reply"); }
    public static boolean isAnnouncementType(String t) { return t.equals("announcement") || t.equals("announcement_reply"); }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated with no parent and attachToRoot false; the root is later cast to LinearLayout
        // as the binding's root.
        View root = getLayoutInflater().inflate(R.layout.activity_message_center, null, false);
        // tracks the id of the view being looked up, for the error message
        int missingId = R.id.content;
        // Each result is checked for null before the next lookup, and missingId is updated just
        // before each one. If content and filterAll are present but filterAnnouncements is absent,
        // the failure message names filterAnnouncements.
        LinearLayout content = (LinearLayout) f_2.i(root, R.id.content);
        if (content != null) {
            missingId = R.id.filterAll;
            // The three filter buttons are only checked for presence; they are not passed to the
            // binding.
            if ((MaterialButton) f_2.i(root, R.id.filterAll) != null) {
                missingId = R.id.filterAnnouncements;
                if ((MaterialButton) f_2.i(root, R.id.filterAnnouncements) != null) {
                    missingId = R.id.filterReplies;
                    if ((MaterialButton) f_2.i(root, R.id.filterReplies) != null) {
                        missingId = R.id.filters;
                        MaterialButtonToggleGroup filters = (MaterialButtonToggleGroup) f_2.i(root, R.id.filters);
                        if (filters != null) {
                            missingId = R.id.readAll;
                            TextView readAll = (TextView) f_2.i(root, R.id.readAll);
                            if (readAll != null) {
                                missingId = R.id.summary;
                                TextView summary = (TextView) f_2.i(root, R.id.summary);
                                if (summary != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) f_2.i(root, R.id.toolbar);
                                    if (toolbar != null) {
                                        binding = new MessageCenterBinding((LinearLayout) root, content, filters, readAll, summary, toolbar, 6);
                                        return binding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the method then returns null instead of a
        // binding.
        Logger.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * The read-all click here and the toolbar navigation in initViews both use
     * MessageCenterClickListener; the two instances differ only in their int argument.
     */
    @Override
    public final void initListeners() {
        ((MaterialButtonToggleGroup) binding.filters).addOnButtonCheckedListener(new FilterSelectionListener(this, 0));
        ((TextView) binding.readAll).setOnClickListener(new MessageCenterClickListener(this, 1));
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new MessageCenterClickListener(this, 0));
        ((MaterialButtonToggleGroup) binding.filters).m(R.id.filterAll, true);
        ((LinearLayout) binding.layout).removeAllViews();
        ((LinearLayout) binding.layout).addView(createTextView(14, "正在加载消息…", false));
        CommunityApi.get("/api/messages", new MessageCenterConsumer(this, 0), new PlayerActionConsumer(0));
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 16 dp gives 44.0 → 44, and 9 dp gives 24.75 →
     * 25.
     */
    public final int dpToPx(int dp) { return Math.round(dp * getResources().getDisplayMetrics().density); }

    /**
     * bold picks colorOnSurface plus a bold typeface; otherwise colorOnSurfaceVariant with the
     * default face. Some callers override the colour afterwards, such as the white badge and
     * primary-coloured actions.
     */
    public final TextView createTextView(int sp, String text, boolean bold) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sp);
        int colorAttr = bold ? R.attr.colorOnSurface : R.attr.colorOnSurfaceVariant;
        tv.setTextColor(ThemeColors.resolveThemeColor(tv.getContext(), k_2.R(tv, colorAttr)));
        if (bold) tv.setTypeface(null, Typeface.BOLD);
        return tv;
    }

    /**
     * The early return means a message that is already read triggers no POST and no re-render.
     * read_at is set locally first, in seconds (5500 ms → 5), so the re-render at once drops the
     * unread stroke and dot. A missing id posts to /api/messages/0/read.
     */
    public final void markAsRead(JsonObject message) {
        if (!isUnread(message)) return;
        message.addProperty("read_at", System.currentTimeMillis() / 1000L);
        CommunityApi.post("/api/messages/" + getIntOrZero(message, "id") + "/read", new JsonObject(), new PlayerActionConsumer(11), new PlayerActionConsumer(12));
        renderMessages();
    }

    public final void renderMessages() {
        if (binding == null) return;
        ((LinearLayout) binding.layout).removeAllViews();
        // unread counts every message whatever the filter, while shown counts only rows that pass
        // it.
        int unread = 0, shown = 0;
        for (JsonElement el : messages) {
            JsonObject message = el.getAsJsonObject();
            if (isUnread(message)) unread++;
            String type = getStringOrEmpty(message, "type");
            // && binds tighter than ||. With filterMode "reply" and type "announcement", the row
            // is skipped, but the message has already been counted as unread above.
            if (!(filterMode.equals("all") || filterMode.equals("reply") && isReplyType(type)
                    || filterMode.equals("announcement") && isAnnouncementType(type))) continue;

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
            android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();
            card.setColor(ThemeColors.resolveThemeColor(row.getContext(), k_2.R(row, R.attr.colorSurface)));
            card.setCornerRadius(dpToPx(20));
            card.setStroke(dpToPx(1), isUnread(message) ? 0x66F04455 : 0x22707070);
            row.setBackground(card);
            
            // The target is carried as a JSON string. If it is empty, unparsable or not an object,
            // target becomes an empty object, so actor_id reads as 0 and no inline reply is built.
            JsonObject target;
            try {
                String t = getStringOrEmpty(message, "target");
                target = t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
            } catch (Exception e) { target = new JsonObject(); }
            
            // Announcement is tested before reply, the same order the badge colour uses below.
            String label = isAnnouncementType(type) ? "告" : isReplyType(type) ? "回" : "信";
            
            LinearLayout top = new LinearLayout(this);
            top.setGravity(Gravity.CENTER_VERTICAL);
            TextView badge = createTextView(12, label, true);
            badge.setGravity(Gravity.CENTER);
            badge.setTextColor(0xFFFFFFFF);
            android.graphics.drawable.GradientDrawable badgeCard = new android.graphics.drawable.GradientDrawable();
            badgeCard.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            badgeCard.setColor(isAnnouncementType(type) ? 0xFFF064A7 : isReplyType(type) ? 0xFF6B7BF4 : 0xFF0BA98E);
            badge.setBackground(badgeCard);
            top.addView(badge, new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32)));
            TextView titleTv = createTextView(15, getStringOrEmpty(message, "title"), true);
            titleTv.setPadding(dpToPx(10), 0, 0, 0);
            top.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (isUnread(message)) {
                // An empty TextView sized 9×9 dp serves as the unread dot; it is added only for
                // unread messages.
                View dot = createTextView(1, "", false);
                android.graphics.drawable.GradientDrawable dotCard = new android.graphics.drawable.GradientDrawable();
                dotCard.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                dotCard.setColor(0xFFF04455);
                dot.setBackground(dotCard);
                top.addView(dot, new LinearLayout.LayoutParams(dpToPx(9), dpToPx(9)));
            }
            row.addView(top);
            
            TextView contentTv = createTextView(14, getStringOrEmpty(message, "content"), false);
            contentTv.setPadding(dpToPx(42), dpToPx(7), 0, 0);
            row.addView(contentTv);
            
            LinearLayout meta = new LinearLayout(this);
            meta.setGravity(Gravity.CENTER_VERTICAL);
            meta.setPadding(dpToPx(42), dpToPx(9), 0, 0);
            // created_at is in seconds. A missing, null or unconvertible value leaves 0 and gives
            // an empty date. For example, 90 becomes Date(90000).
            long createdAt = 0;
            try {
                if (message.has("created_at") && !message.get("created_at").isJsonNull()) createdAt = message.get("created_at").getAsLong();
            } catch (Exception e) {}
            String dateStr = createdAt <= 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(createdAt * 1000));
            meta.addView(createTextView(11, dateStr, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            
            // Announcement types come first. Then any type starting with "post_" matches, not just
            // post_comment and post_reply, and then video_reply. Any other type gets no label, and
            // its row stays unclickable.
            String actionLabel = isAnnouncementType(type) ? "查看公告  ›" : type.startsWith("post_") ? "查看帖子  ›" : type.equals("video_reply") ? "进入播放评论  ›" : "";
            if (!actionLabel.isEmpty()) {
                TextView actionTv = createTextView(12, actionLabel, true);
                actionTv.setTextColor(ThemeColors.resolveThemeColor(actionTv.getContext(), k_2.R(actionTv, R.attr.colorPrimary)));
                meta.addView(actionTv);
                row.setClickable(true);
                row.setFocusable(true);
                row.setOnClickListener(new ClickActionListener(0, this, message, target));
            }
            row.addView(meta);
            
            // Inline reply
            if (isReplyType(type) && getIntOrZero(target, "actor_id") > 0) {
                LinearLayout replyRow = new LinearLayout(this);
                replyRow.setGravity(Gravity.CENTER_VERTICAL);
                replyRow.setPadding(dpToPx(38), dpToPx(8), 0, 0);
                
                EditText input = new EditText(this);
                input.setSingleLine(true);
                input.setTextSize(13);
                input.setHint("直接回复 @" + getStringOrEmpty(target, "actor_name"));
                input.setBackgroundResource(R.drawable.shape_my_card);
                input.setPadding(dpToPx(12), 0, dpToPx(12), 0);
                // Zero width with weight 1 lets the input fill whatever space the fixed 58 dp
                // button leaves.
                replyRow.addView(input, new LinearLayout.LayoutParams(0, dpToPx(44), 1));
                
                TextView sendBtn = createTextView(13, "回复", true);
                sendBtn.setGravity(Gravity.CENTER);
                sendBtn.setTextColor(ThemeColors.resolveThemeColor(sendBtn.getContext(), k_2.R(sendBtn, R.attr.colorPrimary)));
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(dpToPx(58), dpToPx(44));
                btnParams.setMargins(dpToPx(6), 0, 0, 0);
                replyRow.addView(sendBtn, btnParams);
                
                sendBtn.setOnClickListener(new CommentSubmitListener(this, input, target, type, sendBtn, message));
                row.addView(replyRow);
            }
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, dpToPx(6), 0, dpToPx(6));
            row.setLayoutParams(params);
            ((LinearLayout) binding.layout).addView(row);
            shown++;
        }
        ((TextView) binding.summary).setText(unread > 0 ? unread + " 条未读消息" : "消息都看完啦");
        ((TextView) binding.readAll).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The empty text reads "no announcements" only for the announcement filter; every other
        // filter shows the "no new messages" text.
        if (shown == 0) {
            TextView empty = createTextView(14, filterMode.equals("announcement") ? "暂时没有公告" : "暂时没有新消息", false);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(dpToPx(12), dpToPx(64), dpToPx(12), dpToPx(64));
            ((LinearLayout) binding.layout).addView(empty);
        }
    }
}
