/*
 * Shows a community feed: a header with a title, search box and category chips above announcements
 * and posts, plus a compose button and pull-to-refresh. createBinding stores the inflated views.
 * setupViews builds the header, adapters and chips and starts the first load. bindListeners wires
 * the controls using headerBinding, which only setupViews sets. loadFeed runs one CommunityApi
 * request at a time and tags its callbacks with a fresh requestId. renderFeed turns the cached
 * feedJson into keyed items filtered by selectedCategory. N tears the view down but keeps
 * feedJson, so a recreated view can show the old feed before reloading.
 */
package app.settings;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.f_2;
import com.bumptech.glide.k_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solreza.app.R;

import app.callback3.UiTaskRunner;
import app.callbacks.ViewBundle;
import app.lifecycle.BaseFragment;
import app.ui.actions.ActionClickListener;
import app.ui.adapter.MultiTypeAdapter;
import app.video.CommunityApi;
import app.video.TouchDispatcher;
import androidx.viewbinding.ViewBinding;
import logging.Logger;
import recycler.CombinedAdapter;
import recycler.ItemAdapter;
import app.listdiff.ItemLoader;
import resources.ColorStates;
import app.theme.ThemeColors;
import app.graphics.ColorBits;
import util.Lists;
import views.SocialHeaderBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SocialFragment extends BaseFragment {
    /**
     * Indexed in step with categoryNames; buildCategoryChips reads the first four entries of both,
     * so the two arrays must keep the same order.
     */
    public static final int[] categoryIcons = {R.drawable.ic_ui_sakura, R.drawable.ic_ui_chat, R.drawable.ic_ui_star, R.drawable.ic_ui_edit_note};
    public static final String[] categoryNames = {"全部", "闲聊", "动漫推荐", "反馈建议"};
    public ViewBundle binding;
    /**
     * True while a feed request is in flight; loadFeed returns at once while it is set, and N
     * clears it.
     */
    public boolean loading;
    /**
     * Start of the 5-second throttle window in loadFeed; S sets it to 0 so the next load is not
     * throttled.
     */
    public long lastLoadTime;
    /**
     * Incremented for each request and again by N, so a callback carrying an older id no longer
     * matches the current value.
     */
    public int requestId;
    /**
     * Last feed payload. renderFeed reads its "posts" array, and also its "announcements" array
     * when that is present and non-empty.
     */
    public JsonObject feedJson;
    public MultiTypeAdapter feedAdapter;
    public SocialHeaderBinding headerBinding;
    /**
     * Compared by string equality with categoryNames and with each post's "category". "全部" turns
     * filtering off, and it is the only value that shows announcements.
     */
    public String selectedCategory = "全部";
    public float touchStartX;
    public float touchStartY;
    public boolean touchConsumed;
    /**
     * Set by S when a resume-triggered reload arrives while a request is still running, in place
     * of starting a second request.
     */
    public boolean refreshPending;
    /** Whether the feed's announcement group is expanded; kept here so it survives rebinds. */
    public boolean pendingFlag;
    /**
     * False until the first S, so the first resume does not trigger the extra reload that later
     * resumes do.
     */
    public boolean resumed;

    /**
     * Returns 0 when the object is null, the key is missing or JSON null, or getAsInt throws. For
     * example, {"id": "abc"} gives 0, so renderFeed would key that post as "post:0".
     */
    public static int optInt(JsonObject jsonObject, String str) {
        try {
            if (jsonObject != null && jsonObject.has(str) && !jsonObject.get(str).isJsonNull()) {
                return jsonObject.get(str).getAsInt();
            }
            return 0;
        } catch (RuntimeException unused) {
            return 0;
        }
    }

    /**
     * Returns "" for a null object, a missing key or JSON null. A number comes back as its text,
     * so {"category": 5} gives "5". Unlike optInt, it catches nothing.
     */
    public static String optString(JsonObject jsonObject, String str) {
        return (jsonObject == null || !jsonObject.has(str) || jsonObject.get(str).isJsonNull()) ? "" : jsonObject.get(str).getAsString();
    }

    @Override
    public final void N() {
        this.requestId++;
        this.loading = false;
        this.refreshPending = false;
        ((RecyclerView) this.binding.store).setAdapter(null);
        super.N();
        this.binding = null;
        this.headerBinding = null;
        this.feedAdapter = null;
    }

    @Override
    public final void Q(boolean z) {
        // Loads only when called with false, the view exists and the feed shows no items at all,
        // not even a hint.
        if (z || this.binding == null || this.feedAdapter.getItemCount() != 0) {
            return;
        }
        loadFeed();
    }

    @Override
    public final void S() {
        this.J = true;
        // Reload on every resume after the first one; defer if a request is still running.
        if (this.resumed && this.binding != null && !C()) {
            // Zeroing the timestamp bypasses the 5-second throttle, so the reload really fetches
            // even when the feed already has items.
            this.lastLoadTime = 0L;
            if (this.loading) {
                this.refreshPending = true;
            } else {
                loadFeed();
            }
        }
        this.resumed = true;
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_social, viewGroup, false);
        int i = R.id.action;
        MaterialButton materialButton = (MaterialButton) f_2.i(viewInflate, i);
        if (materialButton != null) {
            i = R.id.feedScroll;
            RecyclerView recyclerView = (RecyclerView) f_2.i(viewInflate, i);
            if (recyclerView != null) {
                i = R.id.swipeLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) f_2.i(viewInflate, i);
                if (swipeRefreshLayout != null) {
                    // From the casts in bindListeners: owner is the compose button, store is the
                    // RecyclerView and surface is the SwipeRefreshLayout.
                    ViewBundle viewBundle = new ViewBundle(23, (FrameLayout) viewInflate, materialButton, recyclerView, swipeRefreshLayout);
                    this.binding = viewBundle;
                    return viewBundle;
                }
            }
        }
        Logger.error("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void bindListeners() {
        ((SwipeRefreshLayout) this.binding.surface).setOnRefreshListener(new PlaybackCallback(this));
        ((RecyclerView) this.binding.store).setOnTouchListener(new TouchDispatcher(this, 4));
        ((MaterialButton) this.binding.owner).setOnClickListener(new ComposerClickListener(this, 0));
        ((FrameLayout) this.headerBinding.search).setOnClickListener(new ComposerClickListener(this, 1));
    }

    @Override
    public final void setupViews() {
        View viewInflate = s().inflate(R.layout.view_social_header, null, false);
        int i = R.id.categories;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) f_2.i(viewInflate, i);
        if (linearLayoutCompat != null) {
            i = R.id.categoryScroll;
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) f_2.i(viewInflate, i);
            if (horizontalScrollView != null) {
                i = R.id.deco;
                if (((MaterialTextView) f_2.i(viewInflate, i)) != null) {
                    i = R.id.search;
                    FrameLayout frameLayout = (FrameLayout) f_2.i(viewInflate, i);
                    if (frameLayout != null) {
                        i = R.id.subtitle;
                        if (((MaterialTextView) f_2.i(viewInflate, i)) != null) {
                            i = R.id.title;
                            MaterialTextView materialTextView = (MaterialTextView) f_2.i(viewInflate, i);
                            if (materialTextView != null) {
                                this.headerBinding = new SocialHeaderBinding((LinearLayout) viewInflate, linearLayoutCompat, horizontalScrollView, frameLayout, materialTextView, 12);
                                // feedAdapter exists only from this point on. loadFeed, showHint
                                // and Q dereference it, so they must not run before this.
                                this.feedAdapter = new MultiTypeAdapter(this);
                                ((RecyclerView) this.binding.store).setLayoutManager(new LinearLayoutManager(c0()));
                                ((RecyclerView) this.binding.store).setItemAnimator(null);
                                ((RecyclerView) this.binding.store).setAdapter(new CombinedAdapter(new ItemAdapter[]{new CombinedAdapter(this, 3), this.feedAdapter}));
                                ((MaterialTextView) this.headerBinding.title).setText("社区");
                                ((MaterialButton) this.binding.owner).setText("发帖");
                                // A "community_post_created" result from another fragment is
                                // routed to a PlaybackCallback for this fragment.
                                getParentFragmentManager().setFragmentResultListener("community_post_created", y(), new PlaybackCallback(this));
                                buildCategoryChips();
                                // feedJson outlives N, so a recreated view renders the previous
                                // feed at once; loadFeed then refreshes it, subject to its
                                // throttle.
                                if (this.feedJson != null) {
                                    renderFeed();
                                }
                                if (!C()) {
                                    loadFeed();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        Logger.error("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    /**
     * Builds one announcement card. It has a gradient background mixing the theme's primary and
     * surface colors, a header with an "N" badge, a "最新" tag only when z is true, the title, the
     * content cut to three lines and a footer with the date. One ActionClickListener with code 26
     * is shared by the title, the content and the footer; the header row gets none.
     */
    public final LinearLayout createAnnouncementCard(JsonObject jsonObject, boolean z) {
        LinearLayout linearLayoutCreateCardLayout = createCardLayout();
        int iJ = ThemeColors.getColor(linearLayoutCreateCardLayout.getContext(), k_2.R(linearLayoutCreateCardLayout, R.attr.colorPrimary));
        int iJ2 = ThemeColors.getColor(linearLayoutCreateCardLayout.getContext(), k_2.R(linearLayoutCreateCardLayout, R.attr.colorSurface));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{ColorBits.blend(iJ2, 0.07f, iJ), ColorBits.blend(iJ2, 0.13f, iJ), ColorBits.blend(iJ2, 0.06f, iJ)});
        gradientDrawable.setCornerRadius(dp(22));
        gradientDrawable.setStroke(dp(1), ColorBits.withAlpha(iJ, 82));
        linearLayoutCreateCardLayout.setBackground(gradientDrawable);
        int iJ3 = ThemeColors.getColor(linearLayoutCreateCardLayout.getContext(), k_2.R(linearLayoutCreateCardLayout, R.attr.colorPrimary));
        int iJ4 = ThemeColors.getColor(linearLayoutCreateCardLayout.getContext(), k_2.R(linearLayoutCreateCardLayout, R.attr.colorOnSurfaceVariant));
        LinearLayout linearLayout = new LinearLayout(c0());
        linearLayout.setGravity(16);
        linearLayout.setOrientation(0);
        TextView textViewCreateTitleView = createTitleView("N", 14.0f);
        textViewCreateTitleView.setGravity(17);
        textViewCreateTitleView.setTextColor(-1);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(iJ3);
        gradientDrawable2.setShape(1);
        textViewCreateTitleView.setBackground(gradientDrawable2);
        linearLayout.addView(textViewCreateTitleView, new LinearLayout.LayoutParams(dp(34), dp(34)));
        // Only a "pinned" value equal to 1 picks the pinned label; a missing or non-numeric value
        // reads as 0 through optInt.
        TextView textViewCreateTitleView2 = createTitleView(optInt(jsonObject, "pinned") == 1 ? "置顶公告  ·  Kestrel 官方" : "Kestrel 官方公告", 14.0f);
        textViewCreateTitleView2.setPadding(dp(10), 0, 0, 0);
        textViewCreateTitleView2.setTextColor(iJ3);
        linearLayout.addView(textViewCreateTitleView2, new LinearLayout.LayoutParams(0, -2, 1.0f));
        if (z) {
            TextView textViewCreateBodyView = createBodyView("最新", 11.0f);
            textViewCreateBodyView.setTextColor(iJ3);
            textViewCreateBodyView.setGravity(17);
            textViewCreateBodyView.setPadding(dp(10), dp(3), dp(10), dp(3));
            GradientDrawable gradientDrawable3 = new GradientDrawable();
            gradientDrawable3.setColor(ColorBits.withAlpha(iJ3, 24));
            gradientDrawable3.setCornerRadius(dp(12));
            textViewCreateBodyView.setBackground(gradientDrawable3);
            linearLayout.addView(textViewCreateBodyView);
        }
        linearLayoutCreateCardLayout.addView(linearLayout);
        TextView textViewCreateTitleView3 = createTitleView(optString(jsonObject, "title"), 18.0f);
        textViewCreateTitleView3.setPadding(0, dp(10), 0, 0);
        linearLayoutCreateCardLayout.addView(textViewCreateTitleView3);
        TextView textViewCreateBodyView2 = createBodyView(optString(jsonObject, "content"), 14.0f);
        textViewCreateBodyView2.setLineSpacing(0.0f, 1.15f);
        textViewCreateBodyView2.setMaxLines(3);
        textViewCreateBodyView2.setEllipsize(TextUtils.TruncateAt.END);
        linearLayoutCreateCardLayout.addView(textViewCreateBodyView2);
        LinearLayout linearLayout2 = new LinearLayout(c0());
        linearLayout2.setGravity(16);
        linearLayout2.setPadding(0, dp(5), 0, dp(5));
        ImageView imageView = new ImageView(c0());
        imageView.setImageResource(R.drawable.ic_filter_calendar);
        imageView.setImportantForAccessibility(2);
        imageView.setImageTintList(ColorStateList.valueOf(iJ4));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(13), dp(13));
        layoutParams.setMargins(0, 0, dp(5), 0);
        linearLayout2.addView(imageView, layoutParams);
        StringBuilder sb = new StringBuilder();
        String str = "官方通知";
        // Falls back to the generic label when "created_at" is missing or not a number.
        try {
            // "created_at" is in seconds and is multiplied by 1000 because Date takes
            // milliseconds. A null jsonObject also ends in the catch, which keeps the fallback
            // label.
            str = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(jsonObject.get("created_at").getAsLong() * 1000));
        } catch (RuntimeException unused) {
        }
        TextView textViewCreateBodyView3 = createBodyView(sb.append(str).append("  ·  查看详情 ›").toString(), 11.0f);
        textViewCreateBodyView3.setTextColor(iJ4);
        textViewCreateBodyView3.setPadding(0, 0, 0, 0);
        linearLayout2.addView(textViewCreateBodyView3);
        linearLayoutCreateCardLayout.addView(linearLayout2);
        ActionClickListener actionClickListener = new ActionClickListener(this, jsonObject, 26);
        textViewCreateTitleView3.setOnClickListener(actionClickListener);
        textViewCreateBodyView2.setOnClickListener(actionClickListener);
        linearLayout2.setOnClickListener(actionClickListener);
        return linearLayoutCreateCardLayout;
    }

    /**
     * Rebuilds all four chips from scratch on each call and marks as selected the one whose name
     * equals selectedCategory. Icon and label duplicate the chip's state, so the selector color
     * lists follow its selection. Each chip passes its name to ActionClickListener with code 27.
     * After the rebuild, a UiTaskRunner with code 28 is posted to run later through the scroll
     * view.
     */
    public final void buildCategoryChips() {
        ((LinearLayoutCompat) this.headerBinding.categories).removeAllViews();
        for (int i = 0; i < 4; i++) {
            String str = categoryNames[i];
            boolean zEquals = str.equals(this.selectedCategory);
            LinearLayout linearLayout = new LinearLayout(c0());
            linearLayout.setOrientation(0);
            linearLayout.setGravity(16);
            linearLayout.setBackgroundResource(R.drawable.selector_social_chip);
            linearLayout.setSelected(zEquals);
            linearLayout.setClickable(true);
            linearLayout.setFocusable(true);
            linearLayout.setPadding(dp(11), 0, dp(13), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, dp(28));
            layoutParams.setMargins(0, 0, dp(8), 0);
            linearLayout.setLayoutParams(layoutParams);
            ImageView imageView = new ImageView(c0());
            // i is already below 4, so i % 4 equals i.
            imageView.setImageResource(categoryIcons[i % 4]);
            imageView.setImportantForAccessibility(2);
            imageView.setDuplicateParentStateEnabled(true);
            imageView.setImageTintList(ColorStates.get(c0(), R.color.selector_social_chip_icon));
            linearLayout.addView(imageView, new LinearLayout.LayoutParams(dp(14), dp(14)));
            TextView textView = new TextView(c0());
            textView.setText(str);
            textView.setTextSize(12.5f);
            textView.setTypeface(null, 1);
            textView.setDuplicateParentStateEnabled(true);
            textView.setTextColor(ColorStates.get(c0(), R.color.selector_social_chip_text));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMargins(dp(5), 0, 0, 0);
            linearLayout.addView(textView, layoutParams2);
            linearLayout.setOnClickListener(new ActionClickListener(this, str, 27));
            ((LinearLayoutCompat) this.headerBinding.categories).addView(linearLayout);
        }
        ((HorizontalScrollView) this.headerBinding.categoryScroll).post(new UiTaskRunner(this, 28));
    }

    /**
     * Full width (-1 is MATCH_PARENT) and wrap-content height, with 14dp side margins and 6dp
     * vertical margins, so stacked cards end up 12dp apart.
     */
    public final LinearLayout createCardLayout() {
        LinearLayout linearLayout = new LinearLayout(c0());
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dp(16), dp(14), dp(16), dp(14));
        linearLayout.setBackgroundResource(R.drawable.shape_glass_card);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(dp(14), dp(6), dp(14), dp(6));
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.75, dp(34) is 93.5, which
     * Math.round turns into 94.
     */
    public final int dp(int i) {
        return Math.round(i * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the whole feed list with a single hint item. The item has the key "hint", view type
     * 2 (the type renderFeed uses for its empty-category text) and the message as a JSON string.
     */
    public final void showHint(String str) {
        MultiTypeAdapter adapter = this.feedAdapter;
        Object[] items = {new ResponseKey("hint", 2, new JsonPrimitive(str))};
        ArrayList list = new ArrayList<>(1);
        Object item = items[0];
        List hintList = Lists.of(item);
        ((ItemLoader) adapter.host).submit(hintList, null);
    }

    /**
     * With items on screen, a call within 5000 ms of lastLoadTime is dropped. If lastLoadTime is
     * 10000, a call at 13000 returns, while one at 16000 proceeds. An empty feed is never
     * throttled.
     */
    public final void loadFeed() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.loading) {
            return;
        }
        // Throttle reloads of an already filled feed to one per 5 seconds.
        if (this.feedAdapter.getItemCount() > 0 && jCurrentTimeMillis - this.lastLoadTime < 5000) {
            return;
        }
        this.loading = true;
        int i = this.requestId + 1;
        this.requestId = i;
        // The loading hint appears only for an empty list, so a refresh leaves the current posts
        // on screen.
        if (this.feedAdapter.getItemCount() == 0) {
            showHint("正在加载…");
        }
        // Both callbacks carry the new id i; codes 0 and 1 select their behavior.
        CommunityApi.get("/api/community/feed", new LoadCallback(this, i, 0), new LoadCallback(this, i, 1));
    }

    /**
     * Does nothing until both the view and a fetched feed exist. Items come in this order: one
     * "announcements" group (type 1), then each post keyed "post:<id>" (type 0), then a type 2
     * hint if nothing qualified. With selectedCategory "闲聊", only posts whose "category" is
     * exactly "闲聊" pass, and announcements are left out.
     */
    public final void renderFeed() {
        if (this.binding == null || this.feedJson == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        if ("全部".equals(this.selectedCategory) && this.feedJson.has("announcements") && !this.feedJson.getAsJsonArray("announcements").isEmpty()) {
            arrayList.add(new ResponseKey("announcements", 1, this.feedJson.getAsJsonArray("announcements")));
        }
        for (JsonElement jsonElement : this.feedJson.getAsJsonArray("posts")) {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            if ("全部".equals(this.selectedCategory) || this.selectedCategory.equals(optString(asJsonObject, "category"))) {
                arrayList.add(new ResponseKey("post:" + optInt(asJsonObject, "id"), 0, asJsonObject));
            }
        }
        if (arrayList.isEmpty()) {
            arrayList.add(new ResponseKey("hint", 2, new JsonPrimitive("这个分类还没有帖子")));
        }
        ((ItemLoader) this.feedAdapter.host).submit(arrayList, null);
    }

    public final TextView createTitleView(String str, float f) {
        // Starts from a body view, so it keeps the 4dp vertical padding, then switches to bold and
        // to the colorOnSurface theme attribute.
        TextView textViewCreateBodyView = createBodyView(str, f);
        textViewCreateBodyView.setTypeface(null, 1);
        textViewCreateBodyView.setTextColor(ThemeColors.getColor(textViewCreateBodyView.getContext(), k_2.R(textViewCreateBodyView, R.attr.colorOnSurface)));
        return textViewCreateBodyView;
    }

    /**
     * Base text view for the screen: size in sp as given, 4dp of top and bottom padding, and a
     * color from the colorOnSurfaceVariant theme attribute.
     */
    public final TextView createBodyView(String str, float f) {
        TextView textView = new TextView(c0());
        textView.setText(str);
        textView.setTextSize(f);
        textView.setTextColor(ThemeColors.getColor(textView.getContext(), k_2.R(textView, R.attr.colorOnSurfaceVariant)));
        textView.setPadding(0, dp(4), 0, dp(4));
        return textView;
    }
}
