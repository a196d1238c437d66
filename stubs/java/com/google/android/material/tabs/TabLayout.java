/* Stand-in for Material Components' TabLayout: a framework HorizontalScrollView with only the members the app calls. */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import navigation.TabItem;

/**
 * A horizontal strip of tabs that scrolls when the tabs are wider than the strip. One tab is
 * selected at a time; a tap on a tab selects it, and the selection listeners are told.
 */
public class TabLayout extends HorizontalScrollView {

    /** Told when a tab becomes selected, stops being selected, or is selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(TabItem tab);

        void onTabUnselected(TabItem tab);

        void onTabReselected(TabItem tab);
    }

    /** The tabs, in order. */
    public final ArrayList<TabItem> h = new ArrayList<>();

    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();

    /** Holds one view per tab. */
    private final LinearLayout strip;

    private TabItem selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** newTab: a tab of this layout, not yet added. */
    public TabItem h() {
        return setUp(new TabItem(this));
    }

    /** Gives tab, made for this layout, its view in the strip; tapping the view selects the tab. */
    public <T extends TabItem> T setUp(T tab) {
        FrameLayout view = new FrameLayout(getContext());
        view.setOnClickListener(v -> k(tab, true));
        tab.view = view;
        return tab;
    }

    /** addTab: adds tab at the end; with setSelected it becomes the selected tab. */
    public void b(TabItem tab, boolean setSelected) {
        // Unlike Material's TabLayout, which throws IllegalArgumentException for a tab made by
        // another layout, this stub adds any tab it is given, and only at the end.
        tab.position = h.size();
        h.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (setSelected) {
            k(tab, true);
        }
    }

    /** removeAllTabs. */
    public void j() {
        strip.removeAllViews();
        for (TabItem tab : h) {
            tab.position = -1;
        }
        h.clear();
        selected = null;
    }

    /** addOnTabSelectedListener. */
    public void a(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    /** getTabAt: the tab at index, or null. */
    public TabItem g(int index) {
        return index < 0 || index >= h.size() ? null : h.get(index);
    }

    public int getTabCount() {
        return h.size();
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    /** selectTab: makes tab the selected one and tells the listeners; updateIndicator scrolls to it. */
    public void k(TabItem tab, boolean updateIndicator) {
        TabItem previous = selected;
        if (previous == tab) {
            if (previous != null) {
                for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                    selectedListeners.get(i).onTabReselected(tab);
                }
            }
            return;
        }
        selected = tab;
        for (TabItem item : h) {
            item.view.setSelected(item == tab);
        }
        if (updateIndicator && tab != null) {
            // The scroll here brings the tab's left edge to the strip's start and no indicator is
            // drawn, whereas Material's TabLayout centres the tab in scrollable mode and moves its
            // indicator.
            smoothScrollTo(tab.view.getLeft(), 0);
        }
        if (previous != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(previous);
            }
        }
        if (tab != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabSelected(tab);
            }
        }
    }
}
