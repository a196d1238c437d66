/*
 * Feeds the home screen list: an optional header row followed by one row per section. setResult
 * rebuilds both lists from a Result. Up to five items go to the hero banner, each non-home type
 * gets up to six matched items, and a leading hot section takes the first six items overall. Row
 * type 0 is the header, with a horizontal snapping banner, page dots and three theme-tinted
 * quick-action tiles. Row type 1 is a section, with a title, an optional "more" link and a
 * three-column grid.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Vod;

import app.bridge.ListenerBridge;
import app.ui.actions.ActionClickListener;
import app.callback3.UiTaskRunner;
import app.discovery.DisplayUtils;
import app.holder.PlayerComponents;
import logging.Logger;
import recycler.BaseViewHolder;
import app.recycler.DotsScrollListener;
import recycler.ItemAdapter;
import app.recycler.PagerSnap;
import app.section.HomeSectionBinding;
import app.settings.ClickListener;
import app.support.NetworkProxy;

import java.util.ArrayList;
import java.util.List;

public final class HomeAdapter extends ItemAdapter {

    public final ClickListener itemClickListener;
    public final ClickListener moreClickListener;
    /**
     * Holds HomeSection rows in display order. setResult always puts the hot section first.
     */
    public final ArrayList sections = new ArrayList<>();
    /**
     * Holds the banner's Vod items. When this list is empty the header row disappears and
     * positions map straight onto sections.
     */
    public final ArrayList heroItems = new ArrayList<>();
    /** The home page that shows this list; a section's "more" moves its type pager. */
    public app.settings.FilterHost fragment;

    public HomeAdapter(ClickListener itemClickListener, ClickListener moreClickListener) {
        this.itemClickListener = itemClickListener;
        this.moreClickListener = moreClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 5 hero items and 4 sections give 5 rows, with the header at position 0.
        return sections.size() + (heroItems.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 0 (header), and only while heroItems is non-empty; every other
        // position is type 1.
        return position < (heroItems.isEmpty() ? 0 : 1) ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = NetworkProxy.inflate(parent, R.layout.adapter_home_header, parent, false);
            // missingId is moved to each id just before that id is looked up. The failure report
            // therefore names the first required view that returned null.
            int missingId = R.id.banner;
            RecyclerView banner = (RecyclerView) com.bumptech.glide.f_2.i(view, R.id.banner);
            if (banner != null) {
                missingId = R.id.dots;
                LinearLayout dots = (LinearLayout) com.bumptech.glide.f_2.i(view, R.id.dots);
                if (dots != null) {
                    missingId = R.id.quick_actions;
                    // quick_actions only has to exist; the view itself is not kept in the binding.
                    if ((LinearLayoutCompat) com.bumptech.glide.f_2.i(view, R.id.quick_actions) != null) {
                        missingId = R.id.quick_guess;
                        LinearLayout quickGuess = (LinearLayout) com.bumptech.glide.f_2.i(view, R.id.quick_guess);
                        if (quickGuess != null) {
                            missingId = R.id.quick_guess_arrow;
                            ImageView quickGuessArrow = (ImageView) com.bumptech.glide.f_2.i(view, R.id.quick_guess_arrow);
                            if (quickGuessArrow != null) {
                                missingId = R.id.quick_guess_icon;
                                ImageView quickGuessIcon = (ImageView) com.bumptech.glide.f_2.i(view, R.id.quick_guess_icon);
                                if (quickGuessIcon != null) {
                                    missingId = R.id.quick_rank;
                                    LinearLayout quickRank = (LinearLayout) com.bumptech.glide.f_2.i(view, R.id.quick_rank);
                                    if (quickRank != null) {
                                        missingId = R.id.quick_rank_arrow;
                                        ImageView quickRankArrow = (ImageView) com.bumptech.glide.f_2.i(view, R.id.quick_rank_arrow);
                                        if (quickRankArrow != null) {
                                            missingId = R.id.quick_rank_icon;
                                            ImageView quickRankIcon = (ImageView) com.bumptech.glide.f_2.i(view, R.id.quick_rank_icon);
                                            if (quickRankIcon != null) {
                                                missingId = R.id.quick_week;
                                                LinearLayout quickWeek = (LinearLayout) com.bumptech.glide.f_2.i(view, R.id.quick_week);
                                                if (quickWeek != null) {
                                                    missingId = R.id.quick_week_arrow;
                                                    ImageView quickWeekArrow = (ImageView) com.bumptech.glide.f_2.i(view, R.id.quick_week_arrow);
                                                    if (quickWeekArrow != null) {
                                                        missingId = R.id.quick_week_icon;
                                                        ImageView quickWeekIcon = (ImageView) com.bumptech.glide.f_2.i(view, R.id.quick_week_icon);
                                                        if (quickWeekIcon != null) {
                                                            // The layout's root must be a LinearLayout for this
                                                            // cast to succeed.
                                                            LinearLayout root = (LinearLayout) view;
                                                            PlayerComponents binding = new PlayerComponents(root, banner, dots, quickGuess,
                                                                    quickGuessArrow, quickGuessIcon, quickRank, quickRankArrow, quickRankIcon,
                                                                    quickWeek, quickWeekArrow, quickWeekIcon, 2);
                                                            Context context = parent.getContext();
                                                            // The banner scrolls horizontally, and PagerSnap is
                                                            // attached to it straight after.
                                                            banner.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                                            new PagerSnap().attach(banner);
                                                            banner.i(new DotsScrollListener(binding, 1));
                                                            return new HomeHeaderHolder(binding);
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
            // Reached only when a lookup returned null. The absent id's resource name is reported
            // and no holder is returned.
            Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        } else {
            View view = NetworkProxy.inflate(parent, R.layout.adapter_home_section, parent, false);
            int missingId = R.id.flame;
            ImageView flame = (ImageView) com.bumptech.glide.f_2.i(view, R.id.flame);
            if (flame != null) {
                missingId = R.id.items;
                RecyclerView items = (RecyclerView) com.bumptech.glide.f_2.i(view, R.id.items);
                if (items != null) {
                    missingId = R.id.more;
                    MaterialTextView more = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.more);
                    if (more != null) {
                        missingId = R.id.more_arrow;
                        ImageView moreArrow = (ImageView) com.bumptech.glide.f_2.i(view, R.id.more_arrow);
                        if (moreArrow != null) {
                            missingId = R.id.swoosh;
                            // swoosh only has to exist; it is not kept in the binding.
                            if ((ImageView) com.bumptech.glide.f_2.i(view, R.id.swoosh) != null) {
                                missingId = R.id.title;
                                MaterialTextView title = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.title);
                                if (title != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    HomeSectionBinding binding = new HomeSectionBinding(root, flame, items, more, moreArrow, title, 7);
                                    return new HomeSectionHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
            Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every bind of the header builds a fresh HeroAdapter. Banner taps go to itemClickListener
        // through a ListenerBridge, so they reach the same listener as the grid items.
        if (holder instanceof HomeHeaderHolder) {
            PlayerComponents binding = ((HomeHeaderHolder) holder).binding;
            RecyclerView banner = (RecyclerView) binding.banner;
            banner.setAdapter(new HeroAdapter(new ListenerBridge(itemClickListener, 22)));
            ((HeroAdapter) banner.getAdapter()).setItems(heroItems);

            // Each quick tile gets its own QuickActionListener, with codes 1, 2 and 3 for rank,
            // guess and week.
            View quickRank = (LinearLayout) binding.quickRank;
            quickRank.setOnClickListener(new QuickActionListener(1));
            View quickGuess = (LinearLayout) binding.quickGuess;
            quickGuess.setOnClickListener(new QuickActionListener(2));
            View quickWeek = (LinearLayout) binding.quickWeek;
            quickWeek.setOnClickListener(new QuickActionListener(3));

            // Each tile takes its colors from a different theme attribute, looked up by name in
            // tintQuickAction.
            Context context = ((LinearLayout) binding.root).getContext();
            tintQuickAction(context, quickRank, (ImageView) binding.quickRankIcon, (ImageView) binding.quickRankArrow, "colorPrimary");
            tintQuickAction(context, quickGuess, (ImageView) binding.quickGuessIcon, (ImageView) binding.quickGuessArrow, "colorTertiary");
            tintQuickAction(context, quickWeek, (ImageView) binding.quickWeekIcon, (ImageView) binding.quickWeekArrow, "colorSecondary");

            LinearLayout dots = (LinearLayout) binding.dots;
            // Old dots are removed first so that rebinding the header does not stack a second set.
            dots.removeAllViews();
            int count = banner.getAdapter() == null ? 0 : banner.getAdapter().getItemCount();
            // A banner with one page or none gets no dots. For example, 3 hero items give 3 dots,
            // with only the first marked active.
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    View dot = new View(dots.getContext());
                    HeroAdapter.setDotActive(dot, i == 0);
                    dots.addView(dot);
                }
            }
            // Queued with post, so the UiTaskRunner runs on the banner's UI thread after this bind
            // returns.
            banner.post(new UiTaskRunner(binding, 8));
        } else {
            // The header, when present, takes position 0. Position 1 then maps to sections[0].
            HomeSection section = (HomeSection) sections.get(position - (heroItems.isEmpty() ? 0 : 1));
            HomeSectionBinding binding = ((HomeSectionHolder) holder).binding;
            
            ((MaterialTextView) binding.title).setText(section.name);
            ((ImageView) binding.flame).setImageResource(R.drawable.rank_tab_flame);
            // A section with an empty typeId has nowhere to go for "more", so both the link and
            // the arrow are hidden.
            boolean hasTypeId = !section.typeId.isEmpty();
            
            View more = (MaterialTextView) binding.more;
            more.setVisibility(hasTypeId ? View.VISIBLE : View.GONE);
            ((ImageView) binding.moreArrow).setVisibility(hasTypeId ? View.VISIBLE : View.GONE);
            // The listener is set to null when there is no type id. Otherwise a recycled row would
            // keep the previous section's click action.
            more.setOnClickListener(hasTypeId ? new ActionClickListener(this, section, 14) : null);

            RecyclerView items = (RecyclerView) binding.items;
            // Nested scrolling is turned off so that the outer home list handles scrolling.
            items.setNestedScrollingEnabled(false);
            items.setClipToPadding(false);
            // There is 8dp of side padding, and clipToPadding is off so items can draw into it. A
            // new 3-column grid manager and adapter are built on every bind.
            items.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(8), 0);
            items.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
            // section.hot is passed through, so the hot section's grid can be told apart from
            // ordinary sections.
            items.setAdapter(new SectionVodAdapter(section.items, itemClickListener, section.hot));
        }
    }

    // Tints a quick action button, its icon and its arrow with the given theme color attribute.
    public static void tintQuickAction(Context context, View action, View icon, View arrow, String attrName) {
        // getIdentifier returns 0 when the attribute name is not found. The fallback color is then
        // used without reading the theme.
        int resId = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        int color = -10006364;
        if (resId != 0) {
            TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{resId});
            color = array.getColor(0, -10006364);
            // A TypedArray must be recycled once its value has been read.
            array.recycle();
        }
        // mutate is called first so the tint changes only this view's drawable, not drawables that
        // share its constant state.
        Drawable background = action.getBackground().mutate();
        // The color's own alpha is dropped and replaced by fixed alphas. That gives about 10%
        // (0x1A) on the tile background, 20% (0x33) on the icon background and 60% (0x99) on the
        // arrow, while the icon itself keeps the full color.
        int rgb = 0x00FFFFFF & color;
        background.setTint(0x1A000000 | rgb);
        icon.getBackground().mutate().setTint(0x33000000 | rgb);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setColorFilter(color);
        }
        if (arrow instanceof ImageView) {
            ((ImageView) arrow).setColorFilter(0x99000000 | rgb);
        }
    }

    // Marks the dot of the banner page closest to the left padding as active.
    public static void updateDots(PlayerComponents binding) {
        LinearLayout dotsLayout = (LinearLayout) binding.dots;
        int count = dotsLayout.getChildCount();
        // With no dots there is nothing to update; this covers a banner with one page or none.
        if (count == 0) return;
        RecyclerView bannerRecycler = (RecyclerView) binding.banner;
        androidx.recyclerview.widget.a_2 lm = bannerRecycler.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int activePos = 0;
            int minDiff = Integer.MAX_VALUE;
            // Checks each child view and keeps the one whose left edge is nearest the banner's
            // left padding. Its a_2.L value becomes activePos. For example, with padding 16 and
            // children at left 16 and 400, the first child wins with a difference of 0.
            for (int i = 0; i < llm.w(); i++) {
                View child = llm.v(i);
                int diff = Math.abs(child.getLeft() - bannerRecycler.getPaddingLeft());
                if (diff < minDiff) {
                    minDiff = diff;
                    activePos = androidx.recyclerview.widget.a_2.L(child);
                }
            }
            // Exactly one dot is active, the one at activePos. If activePos is not below the dot
            // count, none is active.
            for (int i = 0; i < count; i++) {
                HeroAdapter.setDotActive(dotsLayout.getChildAt(i), i == activePos);
            }
        }
    }

    /**
     * Returns true when any of the four mainland-China keywords appears. It is applied to both
     * section names and vod type names.
     */
    public static boolean isDomestic(String str) {
        return str.contains("国产") || str.contains("国漫") || str.contains("大陆") || str.contains("中国");
    }

    /**
     * Maps null to "", trims, removes ASCII spaces and ideographic spaces, and lowercases. For
     * example, " Anime 日本 " becomes "anime日本". Matching runs only on these normalized strings.
     */
    public static String normalize(String str) {
        if (str == null) return "";
        return str.trim().replace(" ", "").replace("　", "").toLowerCase();
    }

    public void setResult(Result result) {
        // Both lists are cleared before anything else, so every call replaces the previous content
        // completely.
        sections.clear();
        heroItems.clear();
        List<Vod> list = result.getList();
        // With no items, refresh still runs on the cleared lists and no rows remain.
        if (list == null || list.isEmpty()) {
            refresh();
            return;
        }

        // The first five items feed the banner, and they can still appear in sections too.
        heroItems.addAll(list.stream().limit(5).toList());
        ArrayList sortedSections = new ArrayList();
        for (com.solreza.app.bean.Class type : result.getTypes()) {
            // Types flagged as home get no section of their own.
            if (type.isHome()) continue;
            String name = type.getTypeName();
            ArrayList items = new ArrayList();
            for (Vod vod : list) {
                // Each type collects at most six items, scanning the list in its original order.
                if (items.size() >= 6) break;
                // A vod belongs to the type by matching type names, else by region or movie keywords
                boolean match = false;
                String targetName = normalize(name);
                String vodType = normalize(vod.getTypeName());
                
                // Rules are tried in order: exact equality, then containment in either direction,
                // then the keyword fallbacks. For example, the target "动作片" matches the vod type
                // "动作" by containment. If the target name is empty, containment matches any vod
                // whose type is non-empty.
                if (!targetName.isEmpty() && targetName.equals(vodType)) {
                    match = true;
                } else if (!vodType.isEmpty() && (vodType.contains(targetName) || targetName.contains(vodType))) {
                    match = true;
                } else {
                    String vodArea = normalize(vod.getArea());
                    // Under both the Japan and the domestic rules, the vod's area is checked only
                    // when its type is empty. A non-empty type that lacks the keywords rules the
                    // vod out.
                    if (targetName.contains("日本") || targetName.contains("日漫") || targetName.contains("日剧")) {
                        if (!vodType.isEmpty()) {
                            if (vodType.contains("日本") || vodType.contains("日漫") || vodType.contains("日剧")) match = true;
                        } else if (vodArea.contains("日本") || vodArea.contains("日漫")) {
                            match = true;
                        }
                    } else if (isDomestic(targetName)) {
                        if (!vodType.isEmpty()) {
                            if (isDomestic(vodType)) match = true;
                        } else if (vodArea.contains("大陆") || vodArea.contains("中国") || vodArea.contains("国产")) {
                            match = true;
                        }
                    } else if (targetName.contains("电影") && (vodType.contains("电影") || vodArea.contains("电影") || vod.getName().contains("电影"))) {
                        match = true;
                    }
                }
                
                if (match) {
                    items.add(vod);
                }
            }
            // A type with no matched items produces no section.
            if (!items.isEmpty()) {
                String typeId = type.getTypeId();
                sortedSections.add(new HomeSection(type.getTypeName(), typeId, items, false));
            }
        }
        // The hot section borrows the first non-empty typeId among the built sections. If there is
        // none it gets "", which hides its "more" link.
        String typeId = (String) sortedSections.stream().map(it -> ((HomeSection) it).typeId).filter(id -> !((String)id).isEmpty()).findFirst().orElse("");
        ArrayList animeItems = list.size() > 0 ? new ArrayList(list.subList(0, Math.min(list.size(), 6))) : new ArrayList();
        // The hot section is always first, with hot set to true. It holds the first six items of
        // the whole list, whatever their types.
        sections.add(new HomeSection("热门动漫", typeId, animeItems, true));
        sections.addAll(sortedSections);
        refresh();
    }
}
