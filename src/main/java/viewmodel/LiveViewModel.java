package viewmodel;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.x0_2;

import app.core.MultiHolder;
import app.viewmodel.TaskType;

/** The live-TV screen's view model: resolves a channel's play URL and publishes it. */
public final class LiveViewModel extends x0_2 {

    /** Runs the requests; a new URL request cancels the one still running. */
    public final MultiHolder taskRunner = new MultiHolder(TaskType.class);
    /** The resolved play request, or the failed one with no URL. */
    public final e0_2 urlResult = new e0_2();
    /** The day whose programme guide is shown, as the channels key their EPG data. */
    public String dataKey = "";
}
