/*
 * Holds the mutable state of one playback session: the flag list, the chosen sources, the result
 * and history, and display strings. The selected flag is found by scanning for isSelected, and the
 * current episode is taken from that flag's episode list. Both lookups fall back to index 0. reset
 * returns every field to its starting value so the same object can serve a new session.
 */
package app.callback;

import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Result;

import media.Metadata;

import java.util.ArrayList;
import java.util.HashSet;

public final class PlaybackState {

    public final HashSet visited = new HashSet();
    public final ArrayList items = new ArrayList();
    public final ArrayList<Flag> flags = new ArrayList<>();
    public Metadata player;
    public PlaySource pendingSource;
    public PlaySource primarySource;
    public PlaySource secondarySource;
    public Result result = Result.empty();
    public Result lastResult;
    public History history;
    public String title = "";
    public String url = "";
    public String remark = "";
    public int sourceIndex;
    public boolean autoPlay;
    public boolean danmakuEnabled;
    public boolean finished;

    /**
     * An out-of-range position falls back to episode 0, e.g. position -1 or 5 on a three-episode
     * list. An empty episode list still throws, so check hasPlayableEpisodes first.
     */
    public final Episode currentEpisode() {
        Flag flag = currentFlag();
        int index = flag.getPosition();
        return flag.getEpisodes().get(index < 0 || index >= flag.getEpisodes().size() ? 0 : index);
    }

    public final Flag currentFlag() {
        return (Flag) flags.get(selectedFlagIndex());
    }

    /**
     * Returns the first selected flag. With none selected, or an empty list, it returns 0, so
     * currentFlag throws when flags is empty.
     */
    public final int selectedFlagIndex() {
        for (int i = 0; i < flags.size(); i++) {
            if (((Flag) flags.get(i)).isSelected()) return i;
        }
        return 0;
    }

    public final boolean hasPlayableEpisodes() {
        return hasFlags() && !currentFlag().getEpisodes().isEmpty();
    }

    public final boolean hasFlags() {
        return !flags.isEmpty();
    }

    /**
     * Collections are cleared in place rather than replaced, because they are final.
     */
    public final void reset() {
        visited.clear();
        items.clear();
        flags.clear();
        primarySource = null;
        secondarySource = null;
        player = null;
        pendingSource = null;
        lastResult = null;
        result = Result.empty();
        history = null;
        title = "";
        url = "";
        remark = "";
        sourceIndex = 0;
        autoPlay = false;
        danmakuEnabled = false;
        finished = false;
    }
}
