/*
 * Mirrors one episode's check box into a shared selection set, so the set always holds the checked
 * episodes.
 */
package app.callback3;

import android.widget.CompoundButton;

import com.solreza.app.bean.Episode;

import java.util.Set;

/** Keeps the episode cache sheet's selection in step with one episode's check box. */
public final class EpisodeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Set<Episode> selected;
    public final Episode episode;

    public EpisodeCheckListener(Set<Episode> selected, Episode episode) {
        this.selected = selected;
        this.episode = episode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Set semantics make repeats harmless. Checking twice adds the episode once, and
        // unchecking an absent episode changes nothing.
        if (checked) selected.add(episode);
        else selected.remove(episode);
    }
}
