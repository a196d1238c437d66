/*
 * Relays a compound-button change to a Consumer as a boxed Boolean, runs an optional extra action,
 * and then tells the DanmakuStyleHost that its style changed.
 */
package app.dialog;

import android.widget.CompoundButton;

import app.danmaku.DanmakuStyleHost;

import java.util.function.Consumer;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final DanmakuStyleHost owner;
    public final Consumer listener;
    public final Runnable action;

    public CheckedChangeListener(DanmakuStyleHost owner, Consumer listener, Runnable action) {
        this.owner = owner;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        listener.accept(Boolean.valueOf(checked));
        // action may be null; when it is set, it runs before the host is notified.
        if (action != null) action.run();
        owner.notifyChanged();
    }
}
