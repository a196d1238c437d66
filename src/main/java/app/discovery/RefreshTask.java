/*
 * A TimerTask that, on each run, hands App.post a CallbackRunnable built from this task with mode
 * 6; the ViewBundle given at construction stays in target.
 */
package app.discovery;

import callbacks.CallbackRunnable;
import app.callbacks.ViewBundle;

import com.solreza.app.App;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    public final ViewBundle target;

    public RefreshTask(ViewBundle updateCallback) {
        this.target = updateCallback;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        App.post(new CallbackRunnable(this, 6));
    }
}
