/*
 * Feeds a ViewPager2 with one EpisodeListFragment per page label of its owner. The owner is read
 * as an EpisodeRangeFragment when kind is 0 and as an EpisodePagerFragment otherwise. The page
 * count is the owner's label count, and each page gets a slice of up to 30 of the owner's
 * episodes.
 */
package app.dialog;

import com.solreza.app.bean.Episode;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.settings.EpisodeListFragment;
import fragments.FragmentBase;

/**
 * The pages of the episode range sheets: page i is a grid of the episodes i*30 to i*30+29, one
 * page per label. Kind 0 serves EpisodeRangeFragment, kind 1 EpisodePagerFragment. The pages go to
 * the sheet's own manager, where the sheet listens for their "result".
 */
public final class RangePagerAdapter extends FragmentStateAdapter {
    public final Object owner;
    public final int kind;

    public RangePagerAdapter(Object owner, FragmentBase sheet, int kind) {
        // The pages are attached through the sheet's parent fragment manager and follow the
        // sheet's lifecycle.
        super(sheet.getParentFragmentManager(), sheet.getLifecycle());
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return labels().size();
    }

    @Override
    public FragmentBase createFragment(int position) {
        List<Episode> episodes = kind == 0 ? ((EpisodeRangeFragment) owner).episodes : ((EpisodePagerFragment) owner).episodes;
        // Kind 0 takes the grid's column count from the owner's tabCount; kind 1 always uses 5
        // columns.
        int spanCount = kind == 0 ? ((EpisodeRangeFragment) owner).tabCount : 5;
        int start = position * 30;
        // The end is clamped to the list size, so with 65 episodes page 2 gets indexes 60 to 64.
        // The labels must not outnumber the 30-episode pages, because a start past the size makes
        // subList throw.
        return EpisodeListFragment.newInstance(spanCount, episodes.subList(start, Math.min(start + 30, episodes.size())));
    }

    private ArrayList labels() {
        return kind == 0 ? ((EpisodeRangeFragment) owner).pageLabels : ((EpisodePagerFragment) owner).pageLabels;
    }
}
