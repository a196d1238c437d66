/*
 * Serves nine different RecyclerView lists from one adapter class. Each constructor stores a fixed
 * kind code, its data in items and its owner in host, and every overridden callback switches on
 * kind to run the matching branch. m builds the row view and binding for the current kind, l fills
 * that row from items at the given position, and c reports how many rows exist. Kinds 0 to 8 read
 * plain lists that start empty or are loaded at construction. Kind 9 keeps its rows in an object
 * built in the SocialFragment constructor, and it also uses e to choose among post, announcement
 * and message rows and r to clear recycled post rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Parse;
import com.solreza.app.bean.SubtitleSearchItem;
import com.solreza.app.bean.Track;
import com.solreza.app.ui.activity.FileActivity;

import app.callbacks.ComponentHolder;
import app.callbacks.ItemClickListener;
import app.callbacks.ToggleListener;
import app.discovery.ImageLoader;
import app.discovery.RoleColors;
import app.discovery.TimeFormats;
import app.digest.LogFormat;
import app.dialog.BaseDialogFragment;
import app.dialog.ChapterSource;
import app.dialog.EditionDialog;
import app.dialog.SubtitleSearchDialog;
import app.dialog.TrackSelectionFragment;
import app.dispatch.ApiEndpoints;
import logging.Logger;
import app.player.ChapterItem;
import app.player.EditionItem;
import app.prefs.Prefs;
import app.settings.FilterHost;
import app.settings.FolderViewHolder;
import app.settings.PostViewHolder;
import app.settings.ResponseKey;
import app.settings.SearchFragment;
import app.settings.SocialFragment;
import app.ui.actions.ActionClickListener;
import app.ui.binding.DualTextBinding;
import app.ui.binding.DualTextPairBinding;
import app.ui.binding.RecyclerPairBinding;
import app.episode.EpisodeRangeBinding;
import recycler.BaseViewHolder;
import media.dash.PostComparator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MultiTypeAdapter extends i5.t0_2 {
    // Selects which list and row layout this adapter serves
    public final int kind;
    /**
     * Row data whose type depends on kind: an ArrayList for kinds 0, 1, 2, 6, 7 and 8, a List for
     * kinds 3, 4 and 5, and for kind 9 the SocialFragment itself, which the kind 9 branches cast
     * back to reach its layout helpers and flags.
     */
    public final Object items;
    /**
     * Owner given to the constructor and cast back when a row needs it, as kind 3 does for each
     * FilterAdapter; for kind 9 it instead holds the i5.e_2 object whose rows drive c, l and e.
     */
    public final Object host;

    // ===== EditionDialog =====
    public MultiTypeAdapter(EditionDialog dialog) {
        this.kind = 1;
        this.host = dialog;
        this.items = new ArrayList();
    }

    // ===== ChapterSource =====
    public MultiTypeAdapter(ChapterSource source) {
        this.kind = 0;
        this.host = source;
        this.items = new ArrayList();
    }

    // ===== ParseSource =====
    public MultiTypeAdapter(ParseCallback parseSource) {
        this.kind = 4;
        // Kind 4 takes its list from ApiEndpoints.instance.getParses() at construction instead of
        // starting empty, so its rows are whatever that call returns.
        this.items = ApiEndpoints.instance.getParses();
        // The cast requires parseSource to also be a BaseDialogFragment; any other ParseCallback
        // makes construction fail with a ClassCastException.
        this.host = (BaseDialogFragment) parseSource;
    }

    // ===== FileActivity =====
    public MultiTypeAdapter(FileActivity context) {
        this.kind = 2;
        this.items = new ArrayList();
        this.host = context;
    }

    // ===== SearchFragment =====
    public MultiTypeAdapter(SearchFragment fragment) {
        this.kind = 5;
        this.host = fragment;
        // Search history is stored under the keyword preference as a JSON array of strings; an
        // empty preference gives an empty list, otherwise Gson parses it into a List of String, so
        // ["a","b"] yields two entries.
        if (Prefs.getString("keyword").isEmpty()) {
            this.items = new ArrayList();
        } else {
            this.items = App.instance.gson
                    .fromJson(Prefs.getString("keyword"), TypeToken.getParameterized(List.class, String.class).getType());
        }
        // The fragment is told the full history size at once, even though c exposes at most six of
        // those entries as rows.
        fragment.setHistoryVisibility(((List) this.items).size());
    }

    // ===== FilterHost =====
    public MultiTypeAdapter(FilterHost filterHost) {
        this.kind = 8;
        this.host = filterHost;
        this.items = new ArrayList();
    }

    /**
     * Kind 3 keeps the caller's filter list by reference, so each Filter in it later gets its own
     * nested row in l.
     */
    public MultiTypeAdapter(FilterHost filterHost, List filters) {
        this.kind = 3;
        this.host = filterHost;
        this.items = filters;
    }

    // ===== SubtitleSearchDialog =====
    public MultiTypeAdapter(SubtitleSearchDialog dialog) {
        this.kind = 6;
        this.host = dialog;
        this.items = new ArrayList();
    }

    // ===== TrackSelectionFragment =====
    public MultiTypeAdapter(TrackSelectionFragment fragment) {
        this.kind = 7;
        this.host = fragment;
        this.items = new ArrayList();
    }

    // ===== SocialFragment =====
    // The feed list is kept in an async differ with a two-thread background executor
    public MultiTypeAdapter(SocialFragment context) {
        this.kind = 9;
        // Kind 9 stores the fragment in items because host is taken by the i5.e_2 object built
        // below.
        this.items = context;

        TaskCallback callback = new TaskCallback(1);
        i5.j0_2 decoder = new i5.j0_2(this);
        Object mainExecutor = i5.e_2.h;
        ComponentHolder chain = new ComponentHolder(this, 19);

        // The pool lives in a static field locked on i5.c_2.a, so only the first kind 9 adapter
        // creates it and every later one reuses it; the lock keeps two constructors from racing to
        // create two pools.
        synchronized (i5.c_2.a) {
            if (i5.c_2.b == null) {
                i5.c_2.b = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService executor = i5.c_2.b;
        z4.r0_2 config = new z4.r0_2(executor, callback, 15);

        // host must be set here before c, l or e run, since for kind 9 each of them casts host to
        // i5.e_2.
        this.host = new i5.e_2(chain, config);
        ((i5.e_2) this.host).d.add(decoder);
        this.c = 2;
        this.a.g();
    }

    @Override
    public final int c() {
        // Each branch returns the size of items for its kind; kind 9 alone counts rows from the
        // host object instead.
        switch (kind) {
            case 0:
                return ((ArrayList) items).size();
            case 1:
                return ((ArrayList) items).size();
            case 2:
                return ((ArrayList) items).size();
            case 3:
                return ((List) items).size();
            case 4:
                return ((List) items).size();
            case 5:
                // History is capped at six visible rows: a history of 10 entries gives 6, one of 4
                // gives 4.
                return Math.min(((List) items).size(), 6);
            case 6:
                return ((ArrayList) items).size();
            case 7:
                return ((ArrayList) items).size();
            case 8:
                return ((ArrayList) items).size();
            default:
                return ((i5.e_2) host).f.size();
        }
    }

    /**
     * Makes one entry the only selected one by clearing every entry first and then setting the one
     * at position. It only works on a list of com.solreza.app.bean.Class beans, as the kind 8 list
     * holds, and position must lie inside the list.
     */
    public void selectItem(int position) {
        ArrayList list = (ArrayList) this.items;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((com.solreza.app.bean.Class) iterator.next()).setSelected(false);
        }
        ((com.solreza.app.bean.Class) list.get(position)).setSelected(true);
        h(list.size());
    }

    @Override
    public final void l(BaseViewHolder holder, int position) {
        // Each case casts the holder to the type m made for the same kind and the item to the type
        // stored in items; a mismatch would throw a ClassCastException.
        switch (kind) {
            case 0: {
                ChapterViewHolder viewHolder = (ChapterViewHolder) holder;
                ChapterItem chapter = (ChapterItem) ((ArrayList) items).get(position);
                DualTextBinding binding = viewHolder.binding;
                // The selected flag goes onto the text view, so the current chapter's row shows as
                // selected.
                binding.secondaryText.setSelected(chapter.selected);
                TextView tv = binding.secondaryText;
                long time = chapter.time;
                String titleStr = chapter.title;
                // When time equals this sentinel only the title is shown; otherwise time divided
                // by 1000 is formatted and appended in brackets, so title Intro with time 90500
                // passes 90 to formatSeconds.
                String displayText = time == -9223372036854775807L
                        ? titleStr
                        : titleStr + " [" + TimeFormats.formatSeconds(time / 1000L) + "]";
                tv.setText(displayText);
                return;
            }
            case 1: {
                ItemClickHolder viewHolder = (ItemClickHolder) holder;
                EditionItem edition = (EditionItem) ((ArrayList) items).get(position);
                DualTextBinding binding = viewHolder.binding;
                binding.secondaryText.setSelected(edition.selected);
                TextView tv = binding.secondaryText;
                long time = edition.time;
                String titleStr = edition.title;
                // Same labelling as chapters: the sentinel value leaves the bare title, and any
                // other time adds its formatted seconds.
                String displayText = time == -9223372036854775807L
                        ? titleStr
                        : titleStr + " [" + TimeFormats.formatSeconds(time / 1000L) + "]";
                tv.setText(displayText);
                return;
            }
            case 2: {
                ListItemHolder viewHolder = (ListItemHolder) holder;
                // Rows are File objects: the label is the file name, the click listener gets the
                // file with code 10, and the icon is the folder drawable for directories and the
                // file drawable otherwise.
                final File file = (File) ((ArrayList) items).get(position);
                EpisodeRangeBinding binding = viewHolder.binding;
                MaterialTextView name = (MaterialTextView) binding.label;
                name.setText(file.getName());
                ((LinearLayoutCompat) binding.root).setOnClickListener(new ActionClickListener(this, file, 10));
                ((AppCompatImageView) binding.marker).setImageResource(file.isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file);
                return;
            }
            case 3: {
                TagHolder viewHolder = (TagHolder) holder;
                Filter filter = (Filter) ((List) items).get(position);
                RecyclerPairBinding binding = viewHolder.binding;
                // Each filter row hosts its own nested RecyclerView with a fresh FilterAdapter for
                // that Filter; fixed size and a null item animator are set again on every bind,
                // because the nested list may come from a recycled holder.
                binding.secondaryList.setHasFixedSize(true);
                binding.secondaryList.setItemAnimator(null);
                binding.secondaryList.setAdapter(new FilterAdapter((FilterHost) host, filter));
                return;
            }
            case 4: {
                ItemHolder viewHolder = (ItemHolder) holder;
                Parse parse = (Parse) ((List) items).get(position);
                DualTextBinding binding = viewHolder.binding;
                binding.secondaryText.setText(parse.getName());
                binding.secondaryText.setSelected(parse.isSelected());
                // Both the parse name and its selected state are rebound each time, and the click
                // listener carries the Parse with code 18.
                binding.secondaryText.setOnClickListener(new ActionClickListener(this, parse, 18));
                return;
            }
            case 5: {
                FlagLongClickListener viewHolder = (FlagLongClickListener) holder;
                String searchKey = (String) ((List) items).get(position);
                DualTextBinding binding = viewHolder.binding;
                binding.secondaryText.setText(searchKey);
                // A tap on a history row passes the stored keyword to the listener with code 20.
                binding.secondaryText.setOnClickListener(new ActionClickListener(this, searchKey, 20));
                return;
            }
            case 6: {
                SubtitleViewHolder viewHolder = (SubtitleViewHolder) holder;
                SubtitleSearchItem item = (SubtitleSearchItem) ((ArrayList) items).get(position);
                DualTextPairBinding binding = viewHolder.binding;
                binding.secondaryText.setText(item.getText());
                // Selection is forced off on every bind, so a recycled view never keeps a
                // highlighted state from another subtitle.
                binding.secondaryText.setSelected(false);
                return;
            }
            case 7: {
                TrackViewHolder viewHolder = (TrackViewHolder) holder;
                Track track = (Track) ((ArrayList) items).get(position);
                DualTextBinding binding = viewHolder.binding;
                binding.secondaryText.setText(track.getName());
                binding.secondaryText.setSelected(track.isSelected());
                return;
            }
            case 8: {
                TypeViewHolder viewHolder = (TypeViewHolder) holder;
                com.solreza.app.bean.Class type = (com.solreza.app.bean.Class) ((ArrayList) items).get(position);
                EpisodeRangeBinding binding = viewHolder.binding;
                ((MaterialTextView) binding.label).setText(type.getTypeName());
                ((MaterialTextView) binding.label).setSelected(type.isSelected());
                MaterialTextView nameTv = (MaterialTextView) binding.label;
                // Selected types are drawn bold (style 1, else 0), and the marker is VISIBLE or
                // INVISIBLE (4), which keeps its space so the label does not shift between states.
                nameTv.setTypeface(null, type.isSelected() ? 1 : 0);
                ((android.view.View) binding.marker).setVisibility(type.isSelected() ? android.view.View.VISIBLE : 4);
                nameTv.setOnClickListener(new ItemClickListener(this, position, type));
                return;
            }
            default: {
                // Kind 9 rows come from the host object by position, and the holder type decides
                // between binding a post card and rebuilding a generic card.
                SocialFragment context = (SocialFragment) items;
                ResponseKey key = (ResponseKey) ((i5.e_2) host).f.get(position);
                if (holder instanceof PostViewHolder) {
                    PostViewHolder ph = (PostViewHolder) holder;
                    JsonObject post = key.payload.getAsJsonObject();
                    ImageView coverView = ph.coverView;
                    TextView titleView = ph.titleView;
                    ImageView avatarView = ph.avatarView;
                    SocialFragment fragment = ph.fragment;
                    TextView badgeView = ph.badgeView;
                    // The post JSON is kept on the holder while it is bound; r sets it back to
                    // null when the view is recycled.
                    ph.postJson = post;
                    String name = SocialFragment.optString(post, "nickname");
                    String cat = SocialFragment.optString(post, "category");
                    String animeName = SocialFragment.optString(post, "anime");
                    TextView nameTv = ph.nameView;
                    // A missing nickname falls back to a fixed community-user label, and the
                    // colour is first reset to the theme's colorOnSurface so a recycled view
                    // starts from the default before RoleColors.setRoleColor runs for this post.
                    nameTv.setText(name.isEmpty() ? "社区用户" : name);
                    nameTv.setTextColor(v8.f_2.j(nameTv.getContext(), com.bumptech.glide.k_2.R(nameTv, R.attr.colorOnSurface)));
                    RoleColors.setRoleColor(nameTv, post);
                    String role = SocialFragment.optString(post, "role");
                    // Badge choice: admin or super_admin roles get the admin badge; failing that,
                    // is_regular equal to 1 gets the regular badge. Each has white text on a
                    // background with corner radius dp(9), and every other post hides the badge
                    // with GONE so it takes no space.
                    if (role.equals("admin") || role.equals("super_admin")) {
                        badgeView.setText("管理员");
                        badgeView.setTextColor(-1);
                        GradientDrawable bg = new GradientDrawable();
                        bg.setColor(-1086464);
                        bg.setCornerRadius((float) fragment.dp(9));
                        badgeView.setBackground(bg);
                        badgeView.setVisibility(View.VISIBLE);
                    } else if (SocialFragment.optInt(post, "is_regular") == 1) {
                        badgeView.setText("常驻");
                        badgeView.setTextColor(-1);
                        GradientDrawable bg = new GradientDrawable();
                        bg.setColor(-8497214);
                        bg.setCornerRadius((float) fragment.dp(9));
                        badgeView.setBackground(bg);
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.GONE);
                    }
                    TextView timeTv = ph.timeView;
                    StringBuilder timeBuilder = new StringBuilder();
                    String relTime;
                    // created_at is read as seconds and compared with the current time in seconds;
                    // a missing or non-numeric field throws, and the catch then shows the just-now
                    // label.
                    try {
                        long createdAt = post.get("created_at").getAsLong();
                        long now = System.currentTimeMillis() / 1000L;
                        long diff = now - createdAt;
                        // Thresholds pick the unit: under 60 s is just now, under 3600 s whole
                        // minutes, under 86400 s whole hours, and under 2592000 s (30 days) whole
                        // days. A diff of 7200 gives 2 hours and 90000 gives 1 day, while a
                        // created_at in the future gives a negative diff and also reads as just
                        // now.
                        if (diff < 60L) {
                            relTime = "刚刚";
                        } else if (diff < 3600L) {
                            relTime = (diff / 60L) + "分钟前";
                        } else if (diff < 86400L) {
                            relTime = (diff / 3600L) + "小时前";
                        } else if (diff < 2592000L) {
                            relTime = (diff / 86400L) + "天前";
                        } else {
                            // Older posts show month and day in the device locale; createdAt is
                            // multiplied by 1000 because Date takes milliseconds.
                            relTime = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(createdAt * 1000L));
                        }
                    } catch (RuntimeException e) {
                        relTime = "刚刚";
                    }
                    // The second line joins the relative time and the category with a spaced dot,
                    // using a default chat category when category is empty.
                    timeBuilder.append(relTime).append("  ·  ");
                    timeBuilder.append(cat.isEmpty() ? "闲聊" : cat);
                    timeTv.setText(timeBuilder.toString());
                    titleView.setText(SocialFragment.optString(post, "title"));
                    // The title view is hidden when its text came out empty, which is checked only
                    // after setText.
                    titleView.setVisibility(titleView.length() == 0 ? View.GONE : View.VISIBLE);
                    ph.summaryView.setText(SocialFragment.optString(post, "content"));
                    ph.commentCountView.setText(SocialFragment.optInt(post, "comment_count") + " 条评论");
                    // Images are cleared before loading, so a recycled holder never shows the
                    // previous post's avatar; an empty avatar URL shows the app mark drawable
                    // instead.
                    ImageLoader.clear(avatarView);
                    if (SocialFragment.optString(post, "avatar").isEmpty()) {
                        avatarView.setImageResource(R.drawable.ic_solreza_mark);
                    } else {
                        ImageLoader.load(avatarView, name, SocialFragment.optString(post, "avatar"), true);
                    }
                    // The cover shows only when both the anime name and anime_pic are non-empty;
                    // otherwise its container is hidden, and coverView is cleared in either case.
                    boolean hasCover = !animeName.isEmpty() && !SocialFragment.optString(post, "anime_pic").isEmpty();
                    ph.coverContainer.setVisibility(hasCover ? View.VISIBLE : View.GONE);
                    ImageLoader.clear(coverView);
                    if (hasCover) {
                        ImageLoader.load(coverView, animeName, SocialFragment.optString(post, "anime_pic"), true);
                    }
                } else {
                    LinearLayout card = (LinearLayout) holder.itemView;
                    // Generic cards are rebuilt on every bind, so children left from a recycled
                    // card are removed first.
                    card.removeAllViews();
                    int itemType = key.version;
                    JsonElement payload = key.payload;
                    // Version 1 payloads are a JSON array of announcement posts; any other version
                    // is read as a plain string message.
                    if (itemType == 1) {
                        JsonArray arr = payload.getAsJsonArray();
                        ArrayList localPosts = new ArrayList();
                        Iterator it = arr.iterator();
                        while (it.hasNext()) {
                            localPosts.add(((JsonElement) it.next()).getAsJsonObject());
                        }
                        // Posts are copied out of the JsonArray and sorted with PostComparator(2),
                        // so the first one after sorting becomes the top card that has no
                        // visibility toggle; the array must hold at least one post for get(0).
                        localPosts.sort(new PostComparator(2));
                        LinearLayout stack = new LinearLayout(context.c0());
                        stack.setOrientation(LinearLayout.VERTICAL);
                        stack.setClipChildren(true);
                        LinearLayout.LayoutParams stackLp = new LinearLayout.LayoutParams(-1, -2);
                        stackLp.setMargins(context.dp(14), context.dp(6), context.dp(14), context.dp(6));
                        stack.setLayoutParams(stackLp);
                        LinearLayout topRow = context.createAnnouncementCard((JsonObject) localPosts.get(0), true);
                        LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(-1, -2);
                        topRow.setLayoutParams(topLp);
                        stack.addView(topRow);
                        ArrayList extraRows = new ArrayList();
                        // Every further post becomes a row under the top card with a 12 dp top
                        // margin, shown only while context.pendingFlag is set, and is kept in
                        // extraRows for the toggle.
                        for (int i = 1; i < localPosts.size(); i++) {
                            JsonObject extra = (JsonObject) localPosts.get(i);
                            LinearLayout row = context.createAnnouncementCard(extra, false);
                            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(-1, -2);
                            rowLp.setMargins(0, context.dp(12), 0, 0);
                            row.setLayoutParams(rowLp);
                            row.setVisibility(context.pendingFlag ? View.VISIBLE : View.GONE);
                            stack.addView(row);
                            extraRows.add(row);
                        }
                        // The toggle exists only with two or more posts and is placed inside the
                        // top card. Its label is the collapse text while pendingFlag is set, else
                        // the expand text with the count, so 3 posts give 展开全部 3 条公告.
                        if (localPosts.size() > 1) {
                            LinearLayout toggle = new LinearLayout(context.c0());
                            int accent = v8.f_2.j(toggle.getContext(), com.bumptech.glide.k_2.R(toggle, R.attr.colorPrimary));
                            toggle.setGravity(Gravity.CENTER_VERTICAL);
                            toggle.setClickable(true);
                            toggle.setFocusable(true);
                            toggle.setPadding(0, context.dp(10), 0, context.dp(2));
                            TextView toggleTv = context.createTitleView(
                                    context.pendingFlag ? "收起公告" : ("展开全部 " + localPosts.size() + " 条公告"), 13.0f);
                            toggleTv.setTextColor(accent);
                            toggleTv.setGravity(Gravity.CENTER_VERTICAL);
                            toggleTv.setPadding(0, 0, 0, 0);
                            toggle.addView(toggleTv, new LinearLayout.LayoutParams(-2, -2));
                            ImageView arrow = new ImageView(context.c0());
                            arrow.setImageResource(R.drawable.ic_my_chevron);
                            arrow.setColorFilter(accent);
                            // The arrow is rotated -90 degrees while pendingFlag is set and 90
                            // otherwise, matching the label, and the ToggleListener receives the
                            // extra rows, the label and the arrow.
                            arrow.setRotation(context.pendingFlag ? -90.0f : 90.0f);
                            LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(context.dp(14), context.dp(14));
                            arrowLp.setMargins(context.dp(5), 0, 0, 0);
                            toggle.addView(arrow, arrowLp);
                            toggle.setOnClickListener(new ToggleListener(1, context, extraRows, toggleTv, arrow));
                            topRow.addView(toggle);
                        }
                        card.addView(stack);
                    } else {
                        // Message payloads are centred (gravity 17) with 42 dp padding above and
                        // below and 20 dp at the sides.
                        String text = payload.getAsString();
                        TextView messageView = context.createBodyView(text, 14.0f);
                        messageView.setGravity(17);
                        messageView.setPadding(context.dp(20), context.dp(42), context.dp(20), context.dp(42));
                        card.addView(messageView);
                    }
                }
                return;
            }
        }
    }

    @Override
    public int e(int position) {
        // Only kind 9 has several row types: each ResponseKey's version becomes the view type
        // passed to m, where 0 builds a post holder and any other value a generic card.
        switch (kind) {
            case 9: {
                ResponseKey key = (ResponseKey) ((i5.e_2) host).f.get(position);
                return key.version;
            }
            default:
                return super.e(position);
        }
    }

    @Override
    public void r(BaseViewHolder holder) {
        switch (kind) {
            case 9: {
                // Recycled post holders have their avatar and cover cleared through ImageLoader
                // and drop the stored post JSON; other kind 9 holders and all other kinds need
                // nothing here.
                if (holder instanceof PostViewHolder) {
                    PostViewHolder p = (PostViewHolder) holder;
                    ImageLoader.clear(p.avatarView);
                    ImageLoader.clear(p.coverView);
                    p.postJson = null;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final BaseViewHolder m(ViewGroup parent, int viewType) {
        // Each fixed-layout kind inflates its row without attaching it to parent, wraps it in a
        // binding and returns the holder type that l casts to; a null inflate result is logged and
        // null is returned.
        switch (kind) {
            case 0: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_chapter, parent, false);
                if (inflated != null) {
                    MaterialTextView btn = (MaterialTextView) inflated;
                    DualTextBinding b = new DualTextBinding(btn, btn, 0);
                    return new ChapterViewHolder(this, b);
                }
                Logger.error("rootView");
                return null;
            }
            case 1: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_edition, parent, false);
                if (inflated != null) {
                    MaterialTextView btn = (MaterialTextView) inflated;
                    DualTextBinding b = new DualTextBinding(btn, btn, 1);
                    return new ItemClickHolder(this, b);
                }
                Logger.error("rootView");
                return null;
            }
            case 2: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_file, parent, false);
                // missingId follows which lookup is in progress, so the error names the first
                // required view not found: image is checked before name.
                int missingId = R.id.image;
                AppCompatImageView image = (AppCompatImageView) com.bumptech.glide.f_2.i(inflated, R.id.image);
                if (image != null) {
                    missingId = R.id.name;
                    MaterialTextView name = (MaterialTextView) com.bumptech.glide.f_2.i(inflated, R.id.name);
                    if (name != null) {
                        LinearLayoutCompat rootView = (LinearLayoutCompat) inflated;
                        EpisodeRangeBinding b = new EpisodeRangeBinding(11, rootView, image, name);
                        return new ListItemHolder(b);
                    }
                }
                Logger.error("Missing required view with ID: ".concat(inflated.getResources().getResourceName(missingId)));
                return null;
            }
            case 3: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_filter, parent, false);
                if (inflated != null) {
                    RecyclerView btn = (RecyclerView) inflated;
                    RecyclerPairBinding b = new RecyclerPairBinding(btn, btn, 0);
                    return new TagHolder(b);
                }
                Logger.error("rootView");
                return null;
            }
            case 4: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_parse, parent, false);
                if (inflated != null) {
                    MaterialTextView btn = (MaterialTextView) inflated;
                    DualTextBinding b = new DualTextBinding(btn, btn, 4);
                    return new ItemHolder(b);
                }
                Logger.error("rootView");
                return null;
            }
            case 5: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_search_record, parent, false);
                if (inflated != null) {
                    MaterialTextView btn = (MaterialTextView) inflated;
                    DualTextBinding b = new DualTextBinding(btn, btn, 5);
                    return new FlagLongClickListener(this, b);
                }
                Logger.error("rootView");
                return null;
            }
            case 6: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_subtitle, parent, false);
                if (inflated != null) {
                    MaterialTextView btn = (MaterialTextView) inflated;
                    DualTextPairBinding b = new DualTextPairBinding(btn, btn, 3);
                    return new SubtitleViewHolder(this, b);
                }
                Logger.error("rootView");
                return null;
            }
            case 7: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_track, parent, false);
                if (inflated != null) {
                    MaterialTextView btn = (MaterialTextView) inflated;
                    DualTextBinding b = new DualTextBinding(btn, btn, 6);
                    return new TrackViewHolder(this, b);
                }
                Logger.error("rootView");
                return null;
            }
            case 8: {
                View inflated = LogFormat.inflate(parent, R.layout.adapter_type, parent, false);
                // Same pattern as the file row: indicator is checked before text, and the log
                // names whichever one was missing first.
                int missingId = R.id.indicator;
                android.view.View indicator = com.bumptech.glide.f_2.i(inflated, R.id.indicator);
                if (indicator != null) {
                    missingId = R.id.text;
                    MaterialTextView nameTv = (MaterialTextView) com.bumptech.glide.f_2.i(inflated, R.id.text);
                    if (nameTv != null) {
                        android.widget.LinearLayout rootView = (android.widget.LinearLayout) inflated;
                        EpisodeRangeBinding b = new EpisodeRangeBinding(12, rootView, indicator, nameTv);
                        return new TypeViewHolder(b);
                    }
                }
                Logger.error("Missing required view with ID: ".concat(inflated.getResources().getResourceName(missingId)));
                return null;
            }
            default: {
                // Kind 9 cards are vertical LinearLayouts created in code rather than inflated, so
                // l can fill them freely.
                Context context = parent.getContext();
                LinearLayout card = new LinearLayout(context);
                card.setOrientation(LinearLayout.VERTICAL);
                card.setLayoutParams(new i5.c1_2(-1, -2));
                // View type 0 gets a PostViewHolder tied to the fragment, and every other type
                // shares a FolderViewHolder whose card l rebuilds on each bind.
                if (viewType == 0) {
                    SocialFragment frag = (SocialFragment) items;
                    return new PostViewHolder(frag, card);
                } else {
                    return new FolderViewHolder(card);
                }
            }
        }
    }
}
