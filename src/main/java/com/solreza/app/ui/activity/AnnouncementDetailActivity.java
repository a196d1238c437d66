/*
 * Builds the announcement screen entirely in code: a scrolling page of label, title, time, text
 * and comments sits above a reply bar and an input bar, and then CommunityApi is asked for the
 * announcement. The click listeners and load consumers, created with this activity and a selector,
 * read and write the public fields binding, replyParentId, replyTargetId and highlightId.
 * addCommentTree lays out each comment with its replies below it, indented by depth.
 */
package com.solreza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback3.AnnouncementDetailClickListener;
import app.callback3.AnnouncementLoadConsumer;
import app.ui.actions.ActionClickListener;
import app.video.CommunityApi;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * An announcement of the community with its discussion: the text, the comments as a tree of
 * replies, and an input to comment or reply. Loaded from {@code /api/announcements/<id>}.
 */
public class AnnouncementDetailActivity extends Activity {

    /** The id that stands for "none". */
    public static final int NO_ID = 0;
    /** Replies deeper than this are not indented further. */
    private static final int MAX_DEPTH = 3;

    /** The screen's views. */
    public static final class Binding {
        public TextView labelText;
        public TextView titleText;
        public TextView contentText;
        public TextView timeText;
        public TextView commentCountText;
        public LinearLayout commentList;
        /** The comment input; {@link #replyInput} is the same view while replying. */
        public EditText commentInput;
        /**
         * Set to commentInput in onCreate, so writing through either name changes the one view.
         */
        public EditText replyInput;
        public Button sendButton;
        /** The bar that says who is being replied to. */
        public View replyBar;
        public TextView replyLabel;
        public Button cancelReplyButton;
    }

    public Binding binding;
    /**
     * Read from the "id" extra, and NO_ID when the intent has none.
     */
    public int announcementId;
    /** The comment being replied to, or NO_ID for a top-level comment. */
    public int replyParentId = NO_ID;
    public int replyTargetId = NO_ID;
    /** The comment to scroll to, or NO_ID. */
    public int highlightId = NO_ID;

    /** Opens the announcement, scrolled to a comment when {@code highlightId} names one. */
    public static void launch(Activity activity, int announcementId, int highlightId) {
        // The extra keys must match the ones onCreate reads.
        activity.startActivity(new Intent(activity, AnnouncementDetailActivity.class)
                .putExtra("id", announcementId).putExtra("highlight_comment_id", highlightId));
    }

    public static int optInt(JsonObject object, String key) {
        // Both helpers hand the work to PostDetailActivity's versions.
        return PostDetailActivity.optInt(object, key);
    }

    public static String optString(JsonObject object, String key) {
        return PostDetailActivity.optString(object, key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        announcementId = getIntent().getIntExtra("id", NO_ID);
        // A missing highlight extra means NO_ID, so no comment is marked.
        highlightId = getIntent().getIntExtra("highlight_comment_id", NO_ID);
        Binding views = new Binding();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPx(16);
        page.setPadding(pad, pad, pad, pad);
        views.labelText = createTextView(12, "", false);
        views.titleText = createTextView(18, "", true);
        views.timeText = createTextView(12, "", false);
        views.contentText = createTextView(15, "", false);
        views.commentCountText = createTextView(14, "", true);
        views.commentList = new LinearLayout(this);
        views.commentList.setOrientation(LinearLayout.VERTICAL);
        page.addView(views.labelText);
        page.addView(views.titleText);
        page.addView(views.timeText);
        page.addView(views.contentText);
        page.addView(views.commentCountText);
        page.addView(views.commentList);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);

        LinearLayout replyBar = new LinearLayout(this);
        views.replyLabel = createTextView(13, "", false);
        views.cancelReplyButton = new Button(this);
        views.cancelReplyButton.setText("取消");
        replyBar.addView(views.replyLabel);
        replyBar.addView(views.cancelReplyButton);
        // Hidden until a reply starts; resetReply hides it again.
        replyBar.setVisibility(View.GONE);
        views.replyBar = replyBar;
        LinearLayout inputBar = new LinearLayout(this);
        views.commentInput = new EditText(this);
        views.commentInput.setHint("说点什么…");
        views.replyInput = views.commentInput;
        views.sendButton = new Button(this);
        views.sendButton.setText("发送");
        // Width 0 with weight 1: the input takes all the width the send button leaves.
        inputBar.addView(views.commentInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(views.sendButton);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the scroll all the height the two bars leave, which keeps
        // the bars at the bottom.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(replyBar);
        root.addView(inputBar);
        setContentView(root);
        // binding is set before the listeners and the load, which read it through this activity.
        binding = views;
        // Both buttons share one listener class, told apart by the selector 1 or 2.
        views.sendButton.setOnClickListener(new AnnouncementDetailClickListener(this, 1));
        views.cancelReplyButton.setOnClickListener(new AnnouncementDetailClickListener(this, 2));
        loadAnnouncement();
    }

    /** Loads the announcement and its comments. */
    public void loadAnnouncement() {
        // The path carries announcementId as it is, so a missing id asks for /api/announcements/0;
        // the answer goes to AnnouncementLoadConsumer objects made with selectors 0 and 2.
        CommunityApi.get("/api/announcements/" + announcementId, new AnnouncementLoadConsumer(this, 0), new AnnouncementLoadConsumer(this, 2));
    }

    /** Leaves reply mode: the next send is a top-level comment. */
    public void resetReply() {
        replyParentId = NO_ID;
        replyTargetId = NO_ID;
        binding.replyBar.setVisibility(View.GONE);
        binding.commentInput.setHint("说点什么…");
    }

    /** Adds the comment and, indented below it, its replies (by parent id) to the list. */
    public void addCommentTree(JsonObject comment, Map replies, int depth) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        // Left padding grows by 12dp per level and stops at MAX_DEPTH: at density 2, depth 1 is 24
        // px and depth 5 stays at 72 px.
        item.setPadding(dpToPx(12) * Math.min(depth, MAX_DEPTH), dpToPx(6), 0, dpToPx(6));
        item.addView(createTextView(13, optString(comment, "nickname"), true));
        item.addView(createTextView(14, optString(comment, "content"), false));
        // Tapping a comment hands it to ActionClickListener with selector 1.
        item.setOnClickListener(new ActionClickListener(this, comment, 1));
        // The NO_ID check keeps a comment whose id is 0 from being marked when no highlight was
        // asked for.
        if (optInt(comment, "id") == highlightId && highlightId != NO_ID) item.setBackgroundColor(0x22FFC107);
        binding.commentList.addView(item);
        // The id is boxed to Integer for the lookup, so replies must be keyed by Integer parent
        // ids; a key of another type never matches.
        Object children = replies.get(optInt(comment, "id"));
        if (children instanceof List) {
            // Depth-first: each reply, with its own replies, is added right after its parent, one
            // level deeper.
            for (Object child : (List) children) addCommentTree((JsonObject) child, replies, depth + 1);
        }
    }

    public TextView createTextView(int sizeSp, String text, boolean bold) {
        TextView view = new TextView(this);
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setText(text);
        if (bold) view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        return view;
    }

    public int dpToPx(int dp) {
        // Rounded, not truncated: 16dp at density 1.5 is 24 px, and 5dp at density 1.5 gives 7.5,
        // which rounds to 8.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
