/*
 * Builds a screen in one of two layouts chosen by the "mode" intent extra: mode 0 shows three
 * ranking tabs, and mode 1 shows a seven-day schedule centred on today. inflateBinding gathers the
 * required child views into binding, and initViews reads that binding, so a null binding leaves
 * initViews nothing to work with. initViews sets the title, decorations, pager and tabs, styles
 * the start tab as selected, and only then registers the page listener and starts the background
 * task. getItems maps a pager position to one list inside pageData, which is the state it shares
 * with whatever fills that list.
 */
package com.solreza.app.ui.activity;

import app.callbacks.ActionClickListener;
import app.callbacks.ViewBundle;

import app.discovery.DisplayUtils;
import app.discovery.ExecutorHolder;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.lifecycle.BaseActivity;
import app.callback3.UiTaskRunner;
import app.ui.binding.MainLayoutBinding;

import com.bumptech.glide.f_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.ui.custom.ProgressLayout;

import androidx.viewbinding.ViewBinding;

import pager.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import navigation.TabItem;
import navigation.TabSelectListener;

import paging.PageListener;

import logging.Logger;

import app.theme.ThemeColors;

public class LanercActivity extends BaseActivity {

    /**
     * Parallel to rankTabIcons: the tab at index i uses rankTabTitles[i] and rankTabIcons[i]. The
     * loop in initViews runs over the titles' length, so the icon array must be at least as long.
     */
    public static final String[] rankTabTitles = { "热播", "人气", "评分" };
    public static final int[] rankTabIcons = { R.drawable.rank_tab_flame, R.drawable.rank_tab_crown, R.drawable.rank_tab_star };

    public MainLayoutBinding binding;
    /**
     * Holds 0 for the ranking layout or 1 for the schedule layout, taken from the intent extra,
     * which defaults to 0 when absent.
     */
    public int mode;
    public Preconditions adapter;
    public boolean loaded;
    /**
     * Each element is itself a List, which getItems casts and returns. For mode 0 it is indexed by
     * tab, and for mode 1 by weekday starting at Monday.
     */
    public final ArrayList pageData = new ArrayList<>();

    @Override
    public final void setupToolbar(Toolbar toolbar) { super.setupToolbar(toolbar); getActionBar().setDisplayHomeAsUpEnabled(true); }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_lanerc, null, false);
        // id is reassigned before each lookup. When a result is null, the error below names the
        // resource that failed.
        int id = R.id.dayTabs;
        TabLayout dayTabs = (TabLayout) f_2.i(view, R.id.dayTabs);
        if (dayTabs != null) {
            id = R.id.decoBar;
            FrameLayout decoBar = (FrameLayout) f_2.i(view, R.id.decoBar);
            if (decoBar != null) {
                id = R.id.decoEnd;
                MaterialTextView decoEnd = (MaterialTextView) f_2.i(view, R.id.decoEnd);
                if (decoEnd != null) {
                    id = R.id.decoWeek;
                    MaterialTextView decoWeek = (MaterialTextView) f_2.i(view, R.id.decoWeek);
                    if (decoWeek != null) {
                        id = R.id.pager;
                        ViewPager2 pager = (ViewPager2) f_2.i(view, R.id.pager);
                        if (pager != null) {
                            id = R.id.progress;
                            ProgressLayout progress = (ProgressLayout) f_2.i(view, R.id.progress);
                            if (progress != null) {
                                id = R.id.rankTabs;
                                TabLayout rankTabs = (TabLayout) f_2.i(view, R.id.rankTabs);
                                if (rankTabs != null) {
                                    id = R.id.refresh;
                                    ImageView refresh = (ImageView) f_2.i(view, R.id.refresh);
                                    if (refresh != null) {
                                        id = R.id.subtitle;
                                        MaterialTextView subtitle = (MaterialTextView) f_2.i(view, R.id.subtitle);
                                        if (subtitle != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) f_2.i(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                return binding = new MainLayoutBinding((LinearLayout) view, dayTabs,
                                                        decoBar, decoEnd, decoWeek, pager, progress, rankTabs, refresh,
                                                        subtitle, toolbar);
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
        // This is reached when any required view is absent, and returning null leaves binding
        // unset.
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initViews(Bundle saved) {
        mode = getIntent().getIntExtra("mode", 0);
        // This toolbar setup runs before the title is set; the override also adds the up arrow.
        setupToolbar((MaterialToolbar) binding.toolbarLabelBtn);
        getActionBar().setTitle(mode == 1 ? "排期表" : "热度排行");
        // The flag switches the decorations as pairs. The schedule shows layoutToolbaricon and
        // textPlaceholder, while ranking shows toolbarBack and primaryText; textBadge is shown in
        // both, with different text and size.
        boolean schedule = mode == 1;
        ((TabLayout) binding.layoutToolbaricon).setVisibility(schedule ? View.VISIBLE : View.GONE);
        ((TabLayout) binding.toolbarBack).setVisibility(schedule ? View.GONE : View.VISIBLE);
        ((MaterialTextView) binding.primaryText).setVisibility(schedule ? View.GONE : View.VISIBLE);
        ((MaterialTextView) binding.textPlaceholder).setVisibility(schedule ? View.VISIBLE : View.GONE);
        ((MaterialTextView) binding.textBadge).setVisibility(View.VISIBLE);
        if (schedule) {
            ((MaterialTextView) binding.textBadge).setText("Anime makes\na brighter tomorrow.");
            ((MaterialTextView) binding.textBadge).setTextSize(8.5f);
        } else {
            ((MaterialTextView) binding.primaryText).setText("— 发现更多精彩的动漫世界 —");
            ((MaterialTextView) binding.textBadge).setText("好看的动漫\n一直在这里 ♡");
            ((MaterialTextView) binding.textBadge).setTextSize(10.5f);
        }
        ViewGroup.LayoutParams viewpagerLp = ((FrameLayout) binding.mainContainer).getLayoutParams();
        // The strip is 46 dp tall for the schedule and 28 dp for ranking. Its layout params are
        // only reassigned when the height really changes.
        int newHeight = DisplayUtils.dpToPx(schedule ? 46 : 28);
        if (viewpagerLp.height != newHeight) {
            viewpagerLp.height = newHeight;
            ((FrameLayout) binding.mainContainer).setLayoutParams(viewpagerLp);
        }
        ((ImageView) binding.gifts).setOnClickListener(new ActionClickListener(this, 11));
        adapter = new Preconditions(this, 1);
        ((ViewPager2) binding.sheetActionGrid).setAdapter(adapter);
        /* 热度排行三页常驻;排期表 7 页只保留当前±1 页 */
        ((ViewPager2) binding.sheetActionGrid).setOffscreenPageLimit(mode == 0 ? 2 : 1);
        ((ViewPager2) binding.sheetActionGrid).setUserInputEnabled(true);

        // Ranking uses the toolbarBack tab strip, and the schedule uses layoutToolbaricon,
        // matching the visibility set above.
        TabLayout tabs = (TabLayout) (mode == 0 ? binding.toolbarBack : binding.layoutToolbaricon);
        ArrayList<TabItem> preTabs = tabs.h;
        tabs.j();
        if (mode == 0) {
            for (int i = 0; i < rankTabTitles.length; i++) {
                View customView = LayoutInflater.from(this).inflate(R.layout.tab_lanerc_rank, null, false);
                int id = R.id.icon;
                ImageView iconView = (ImageView) f_2.i(customView, R.id.icon);
                TextView titleView = null;
                // If the icon is missing, the title lookup is skipped and id still names the icon,
                // so the log reports the first absent view.
                if (iconView != null) {
                    id = R.id.title;
                    titleView = (MaterialTextView) f_2.i(customView, R.id.title);
                }
                if ((iconView != null) && (titleView != null)) {
                    LinearLayout rootView = (LinearLayout) customView;
                    titleView.setText(rankTabTitles[i]);
                    iconView.setImageResource(rankTabIcons[i]);
                    TabItem tab = tabs.h();
                    tab.customView = rootView;
                    tab.build();
                    tabs.b(tab, preTabs.isEmpty());
                } else {
                    // Returning here stops initViews entirely. The tab listener, start selection,
                    // page listener and background task are then never set up.
                    Logger.error("Missing required view with ID: ".concat(customView.getResources().getResourceName(id)));
                    return;
                }
            }
        } else {
            String[] week = { "日", "一", "二", "三", "四", "五", "六" };
            Calendar today = Calendar.getInstance();
            // Starts three days back, so i from 0 to 6 covers three days before today through
            // three days after, with i == 3 being today.
            today.add(Calendar.DAY_OF_MONTH, -3);
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.CHINA);
            for (int i = 0; i < 7; i++) {
                // Cloning keeps today fixed, so each pass offsets from the same base instead of
                // adding up the shifts.
                Calendar d = (Calendar) today.clone();
                d.add(Calendar.DAY_OF_MONTH, i);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes week
                // from Sunday. The middle tab gets its own label instead of a weekday.
                String top = i == 3 ? "今" : week[d.get(Calendar.DAY_OF_WEEK) - 1];
                ViewBundle b = ViewBundle.bind(LayoutInflater.from(this).inflate(R.layout.tab_lanerc_day, null, false));
                ((MaterialTextView) b.store).setText(top);
                ((MaterialTextView) b.owner).setText(fmt.format(d.getTime()));
                TabItem tab = tabs.h();
                tab.customView = (FrameLayout) b.content;
                tab.build();
                tabs.b(tab, preTabs.isEmpty());
            }
        }
        tabs.a(new TabSelectListener(this, 2));
        // The schedule starts on index 3, which is today's tab built above. Ranking starts on its
        // first tab.
        int startPos = mode == 1 ? 3 : 0;
        tabs.k(tabs.g(startPos), true);
        ((ViewPager2) binding.sheetActionGrid).c(startPos, false);
        // Every tab is styled once here, with only startPos marked selected, so later restyling
        // starts from a consistent state.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabItem tab = tabs.g(i);
            if (tab != null) styleTab(tab, i == startPos);
        }
        ViewPager2 owner = (ViewPager2) binding.sheetActionGrid;
        PageListener listener = new PageListener(this, 2);
        ((ArrayList) owner.i.b).add(listener);
        ((ProgressLayout) binding.profite).setState(2);
        ExecutorHolder.executeNetwork(new UiTaskRunner(this, 0));
    }

    /**
     * Only tabs that have a custom view are styled. Ranking tabs get a rounded pill background,
     * while schedule tabs get text colours, an indicator and a faint tint.
     */
    public final void styleTab(TabItem tab, boolean selected) {
        View view = tab.customView;
        if (view == null) return;
        view.setSelected(selected);
        if (mode == 0) {
            int primary = ThemeColors.resolveColor((LinearLayout) binding.root, R.attr.colorPrimary);
            int surface = ThemeColors.resolveColor((LinearLayout) binding.root, R.attr.colorSurface);
            GradientDrawable bg = new GradientDrawable();
            // Converts 22 dp to pixels; for example, at density 3.0 that is 66 px.
            int radius = Math.round(22 * getResources().getDisplayMetrics().density);
            bg.setCornerRadius(radius);
            // Keeps the RGB of the theme colour and replaces its alpha: 0xF0 (about 94%) when
            // selected, 0xD9 (about 85%) otherwise. For example, a primary of 0xFF6200EE becomes
            // 0xF06200EE.
            bg.setColor(((selected ? primary : surface) & 0x00FFFFFF) | (selected ? 0xF0000000 : 0xD9000000));
            tab.customView.setBackground(bg);
            return;
        }
        ViewBundle b = ViewBundle.bind(tab.customView);
        int primary = ThemeColors.resolveColor((LinearLayout) binding.root, R.attr.colorPrimary);
        int secondary = ThemeColors.resolveColor((LinearLayout) binding.root, R.attr.colorOnSurfaceVariant);
        ((MaterialTextView) b.store).setTextColor(selected ? primary : secondary);
        ((MaterialTextView) b.owner).setTextColor(selected ? primary : secondary);
        ((View) b.surface).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        GradientDrawable bg = new GradientDrawable();
        int radius = Math.round(14 * getResources().getDisplayMetrics().density);
        bg.setCornerRadius(radius);
        // The selected tab gets the primary colour at alpha 0x1F (about 12%). An unselected tab
        // gets alpha 0, which is fully transparent.
        bg.setColor((primary & 0x00FFFFFF) | (selected ? 0x1F000000 : 0x00000000));
        ((FrameLayout) b.content).setBackground(bg);
    }

    /**
     * With no data this returns a fresh empty list. Otherwise both modes clamp the index to the
     * last element of pageData.
     */
    public final List getItems(int position) {
        if (pageData.isEmpty()) return new ArrayList<>();
        int dataIndex;
        if (mode == 0) {
            // Ranking positions beyond the data reuse the last list; for example, position 2 with
            // two lists returns index 1.
            dataIndex = Math.min(position, pageData.size() - 1);
        } else {
            Calendar d = Calendar.getInstance();
            d.add(Calendar.DAY_OF_MONTH, position - 3);
            // Turns the tab's date into a Monday-first index: Monday (2) gives (2+5)%7 = 0, Sunday
            // (1) gives 6, and Saturday (7) gives 5. For example, position 3 on a Wednesday (4)
            // gives 9%7 = 2.
            dataIndex = (d.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        }
        return (List) pageData.get(Math.max(0, Math.min(dataIndex, pageData.size() - 1)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, whether or not it was the home button.
        return true;
    }

}
