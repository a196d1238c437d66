/*
 * run ignores kind and always casts target to HistoryActivity before calling refreshContent. Any
 * other target fails with a ClassCastException when it runs.
 */
package app.ui;

import com.solreza.app.ui.activity.HistoryActivity;

/** Runs once a list change is applied; kind 29 brings the history screen's totals up to date. */
public final class ActionCallback implements Runnable {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((HistoryActivity) target).refreshContent();
    }
}
