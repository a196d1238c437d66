/*
 * A single-method callback interface that hands an Episode to its implementer through
 * onEpisodeSelected.
 */
package app.ui.adapter;

import com.solreza.app.bean.Episode;

public interface EpisodeListener {
    void onEpisodeSelected(Episode episode);
}
