/*
 * Serves two roles for one EpisodeRangeFragment. As a fragment result listener, it forwards the
 * Episode in the result Bundle to the hosting context and refreshes the fragment. As a page
 * binder, it sets each tab's text from the fragment's pageLabels by position.
 */
package app.dialog;

import android.os.Bundle;

import com.solreza.app.bean.Episode;

import app.fragment.FragmentResultListener;
import app.tabs.PageBinder;
import app.tabs.PageHolder;
import app.ui.adapter.EpisodeListener;

/**
 * For EpisodeRangeFragment: takes the episode a page posts under "result" to the screen and closes
 * the sheet, and labels the tabs.
 */
public final class RangeResultCallback implements FragmentResultListener, PageBinder {
    public final EpisodeRangeFragment fragment;

    public RangeResultCallback(EpisodeRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        ((EpisodeListener) fragment.requireContext()).onEpisodeSelected((Episode) result.getParcelable("episode"));
        fragment.refreshState(false, false, false);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Tab i shows label i, the same index RangePagerAdapter uses for page i.
        holder.setText((CharSequence) fragment.pageLabels.get(position));
    }
}
