/*
 * One call, selectEpisode, through which both sheet pages pass the picked episode.
 */
package app.ui.sheet;

import com.solreza.app.bean.Episode;

/** A sheet that lists episodes and plays the one picked. */
public interface EpisodeSheet {
    void selectEpisode(Episode episode);
}
