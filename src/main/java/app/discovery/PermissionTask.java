/*
 * Runs one of three actions picked by an integer type, with two untyped payload fields and a
 * boolean whose meaning depends on that type. Type 0 asks a BaseActivity for storage access;
 * DisplayUtils.requestStoragePermission builds this case. Type 1 installs a timeline observer on
 * an MpvPlayer, and any other type drains a MathUtil's pending queue. run casts the fields back to
 * the types its case expects, so a mismatched constructor call fails with ClassCastException only
 * when the task runs.
 */
package app.discovery;

import android.os.Build;

import java.util.function.Consumer;

import app.audio.BufferingMonitor;
import app.lifecycle.BaseActivity;
import app.mpv.MpvPlayer;
import app.permissionflow.PermissionFlow;
import app.permissionrequest.PermissionRequest;
import app.mpv.tracks.PlaybackState2;
import app.tasks.MathUtil;
import app.tasks.ParseSource;
import app.tasks.RangePagerAdapter;
import g1.x2;

/**
 * Runnable whose action is selected by {@code type}; {@code target} and
 * {@code callback} hold the values that action works on.
 */
public final class PermissionTask implements Runnable {

    public final int type;
    public final Object target;
    /**
     * Type 0 reads this as "a manager settings screen exists", type 1 as "register the observer",
     * and other types as "skip if already finished".
     */
    public final boolean flag;
    public final Object callback;

    /**
     * Fixes the type at 1, so run takes the player branch.
     */
    public PermissionTask(MpvPlayer player, x2 timeline, boolean flag) {
        this.type = 1;
        this.target = player;
        this.callback = timeline;
        this.flag = flag;
    }

    /** Caller supplies the exact runtime type of {@code target}. */
    public PermissionTask(int type, Object target, Object callback, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                BaseActivity act      = (BaseActivity) target;
                boolean      isManage = flag;

                // The Consumer is stored on the RangePagerAdapter that is handed to the request,
                // so both paths below deliver through the same object.
                Consumer callback = (Consumer) this.callback;
                PermissionRequest req = new PermissionRequest();
                req.activity = act;
                RangePagerAdapter cb = new RangePagerAdapter();
                cb.callback = callback;
                // When a manager screen exists, request() without a permission name yields a
                // PermissionFlow that is dispatched through its own controller. Otherwise the
                // runtime permission is chosen by API level, the same choice as
                // DisplayUtils.requestStoragePermission makes.
                if (isManage) {
                    PermissionFlow pf = req.request();
                    pf.controller().dispatch(pf, cb);
                } else {
                    String perm = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                            ? "android.permission.WRITE_EXTERNAL_STORAGE"
                            : "android.permission.READ_EXTERNAL_STORAGE";
                    req.request(perm).start(cb);
                }
                return;
            }
            case 1: {
                MpvPlayer  player       = (MpvPlayer) target;
                x2 timelineObserver = (x2) callback;
                boolean unregister = flag;

                // The observer is always stored on the player state. The buffering monitor holds
                // it only when flag is true and is cleared to null otherwise, and it is reset only
                // while playback is set to play when ready.
                PlaybackState2 ctx = player.playerState;
                x2 effective = ctx.timeline = timelineObserver;
                BufferingMonitor    tracker = player.audioController;
                tracker.timelines.set(unregister ? effective : null);
                if (ctx.playWhenReady) {
                    tracker.reset();
                }

                return;
            }
            default: {
                // With flag set and the executor already finished, nothing runs, not even the done
                // task. Otherwise pending tasks are polled one at a time under the lock but run
                // outside it, so a task can enqueue more. The done task runs once the queue is
                // empty.
                MathUtil ex = (MathUtil) target;
                boolean force = flag;
                ParseSource done = (ParseSource) callback;
                try {
                    synchronized (ex.lock) {
                        if (ex.finished && force) {
                            return;
                        }
                    }
                    while (true) {
                        ParseSource next;
                        synchronized (ex.lock) {
                            next = (ParseSource) ex.pending.poll();
                        }
                        if (next == null) {
                            done.run();
                            break;
                        }
                        next.run();
                    }
                } catch (Exception error) {
                    // An exception from any task stops the draining; the rest stay queued, done
                    // does not run, and the error goes to ex.fail.
                    ex.fail(error);
                }
                return;
            }
        }
    }
}
