/*
 * Two static steps on a History: updateEpisode writes the chosen line, the episode name and the
 * episode URL into it, and save then queues it to be stored.
 */
package app.holder;

import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.History;

import app.discovery.ExecutorHolder;
import app.playersettings.PlayerSettings;

/** Keeps a video's watch history: which line and episode it is on, saved off the main thread. */
public final class ChapterViewHolder {

    private ChapterViewHolder() {
    }

    /** Records that history now plays episode of flag. */
    public static void updateEpisode(History history, Flag flag, Episode episode) {
        history.setVodFlag(flag.getFlag());
        history.setVodRemarks(episode.getName());
        history.setEpisodeUrl(episode.getUrl());
    }

    /**
     * Saves history on the serial executor, in call order; nothing is saved without a history or
     * in incognito mode. keepTimes saves a copy taken now, so later changes to history are not
     * written.
     */
    public static void save(History history, boolean keepTimes) {
        if (history == null || PlayerSettings.isIncognito()) return;
        // Without the copy, the queued save reads history only when it runs, so edits made after
        // this call are written as well; with the copy, the state at this call is what is saved.
        History snapshot = keepTimes ? history.copy() : history;
        ExecutorHolder.executeSerial(snapshot::save);
    }
}
