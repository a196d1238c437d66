/*
 * A callable that runs one play-address request on whichever executor receives it.
 */
package app.task;

import java.util.concurrent.Callable;

import app.callback.PlaySource;
import app.model.KeyedResult;
import app.vod.VodRepository;

/**
 * Asks the site for the play address of one episode (kind 3, the play and preload requests of
 * the video screen). The answer comes keyed by the episode's source, so a late answer can be told
 * from the one asked for now.
 */
public final class PlaySourceTask implements Callable<KeyedResult> {

    public final PlaySource source;
    public final int kind;

    public PlaySourceTask(PlaySource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public KeyedResult call() throws Exception {
        // The source is paired with the reply so the caller can match it. Any exception from
        // fetchPlay reaches whoever collects the result.
        return new KeyedResult(source, VodRepository.fetchPlay(source.key, source.flag, source.url));
    }
}
