package app.playback;

import app.engine.PlayerEngine;
import com.solreza.app.bean.Danmaku;

import java.util.ArrayList;
import java.util.List;

/** The service's player side: the engine in use, the preload loader, and the danmaku shown. */
public class PlayerManager {

    public PlayerEngine engine;
    /** The preload loader of the next item, or null. */
    public Object loader;
    public final List<Danmaku> danmaku = new ArrayList<>();

    public void addDanmaku(Danmaku item) {
        danmaku.add(item);
    }
}
