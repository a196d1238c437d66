/*
 * Keeps a shared LinkedHashSet of selected episodes in step with one checkbox: checking adds its
 * Episode and unchecking removes it.
 */
package app.callback3;

import android.widget.CompoundButton;

import com.solreza.app.bean.Episode;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;

public final class EpisodeSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final Episode episode;
    public final LinkedHashSet selectedEpisodes;

    public EpisodeSelectListener(LinkedHashSet linkedHashSet, Episode episode) {
        this.selectedEpisodes = linkedHashSet;
        this.episode = episode;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int code = VideoActivity.CODE;
        AbstractCollection set = this.selectedEpisodes;
        Episode episode = this.episode;
        // The set ignores a second add of the same episode and a remove of an absent one. It keeps
        // episodes in the order they were first checked.
        if (checked) {
            set.add(episode);
        } else {
            set.remove(episode);
        }
    }
}
