package api;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.x0_2;

import app.core.MultiHolder;
import app.viewmodel.TaskType;

/**
 * The video screen's view model: runs the site requests (detail, play URL, preload) one per task
 * type, and publishes each answer in its live data.
 */
public final class ApiService extends x0_2 {

    /** Runs the requests; a new request of one type cancels the one still running. */
    public final MultiHolder taskRunner = new MultiHolder(TaskType.class);
    /** The detail of the opened video. */
    public final e0_2 detailResult = new e0_2();
    /** The play URL of the episode asked to play. */
    public final e0_2 playerResult = new e0_2();
    /** The play URL of the next episode, fetched ahead. */
    public final e0_2 preloadResult = new e0_2();
    /** Each site's answer to the quick search for the opened video's name. */
    public final e0_2 searchResult = new e0_2();
    /** Keyed detail results, also the empty ones of failed requests. */
    public final e0_2 resultData = new e0_2();
}
