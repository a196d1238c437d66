/*
 * Holds, in final fields, a Vod together with an episode index, an episode list and a label, with
 * no behavior of its own.
 */
package app.callback3;

import com.solreza.app.bean.Vod;

import java.util.ArrayList;

public final class PlayTarget {
    public final ArrayList episodes;
    public final int index;
    public final Vod vod;
    public final String label;

    public PlayTarget(Vod vod, int index, ArrayList episodes, String label) {
        this.vod = vod;
        this.index = index;
        this.episodes = episodes;
        this.label = label;
    }
}
