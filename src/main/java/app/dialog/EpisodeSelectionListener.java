/*
 * Serves two callbacks for EpisodePagerFragment. As a fragment result listener, it hands the
 * "episode" parcelable to the host activity as an EpisodeListener and then calls
 * refreshState(false, false, false). As a page binder, it sets each tab's text from pageLabels.
 */
package app.dialog;

import android.os.Bundle;

import app.fragment.FragmentResultListener;
import app.tabs.PageBinder;
import app.tabs.PageHolder;
import app.ui.adapter.EpisodeListener;
import com.solreza.app.bean.Episode;

public final class EpisodeSelectionListener implements FragmentResultListener, PageBinder {
    public final EpisodePagerFragment fragment;

    public EpisodeSelectionListener(EpisodePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        EpisodePagerFragment pager = this.fragment;
        ((EpisodeListener)pager.getParentSheet()).onEpisodeSelected((Episode)result.getParcelable("episode"));
        pager.refreshState(false, false, false);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.setText((CharSequence)this.fragment.pageLabels.get(position));
    }
}
