/* Stand-in for Media3's MediaSessionImpl under its shortened name: only the members the app calls. */
package y4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/** What a media session does: it owns the player wrapper, the stub and the controllers' rights. */
public final class v1_2 {
    private static final String TAG = "MediaSessionImpl";
    /** The package of the system UI, whose controller the session may keep apart. */
    private static final String SYSTEM_UI_PACKAGE = "com.android.systemui";
    /** Session commands a library session grants by default: rating and the browse commands. */
    private static final int[] DEFAULT_SESSION_COMMANDS = {40010, 50000, 50001, 50002, 50003, 50004, 50005, 50006};

    /** The session this implementation belongs to. */
    public final l1_2 instance;
    public final Context context;
    public final String id;
    /** Runs the session's work on the player's thread. */
    public final Handler l;
    /** The player as the session sees it; setPlayer replaces it. */
    public n4_2 t;
    /** The media buttons the session offers to controllers that connect, or null for none given. */
    public x9.w0_2 mediaButtonPreferences;
    /** The app's callback. */
    public final app.mediasession.ServiceRef e;
    /** The binder side that connects controllers. */
    public final f3_2 g;
    /** Whether the media notification's controller is kept apart from the system UI's. */
    public boolean A;
    /** Whether commands from the media notification's controller go to the primary controller. */
    public boolean redirectNotification;
    /** The player state last sent to controllers. */
    public sessions.PlayerState playerInfo;
    /** The controller whose command is being handled, or null. */
    private d2_2 currentController;
    private boolean released;

    public v1_2(l1_2 instance, Context context, String id, g1.o1_2 player, app.mediasession.ServiceRef callback) {
        this.instance = instance;
        this.context = context;
        this.id = id;
        this.t = new n4_2(player);
        this.l = new Handler(player.a1());
        this.e = callback;
        this.g = new f3_2(this);
    }

    /** Fails unless called on the session's thread. */
    public void M() {
        if (Looper.myLooper() != l.getLooper()) {
            throw new IllegalStateException("Player callback method is called from a wrong thread");
        }
    }

    /** Whether the session was released. */
    public boolean isReleased() {
        return released;
    }

    /** Lets every controller go and stops taking work. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        for (Object controller : g.g.getControllers()) {
            g.g.removeController((d2_2) controller);
        }
        l.removeCallbacksAndMessages(null);
    }

    /** Whether the controller belongs to the system UI. */
    public static boolean q(d2_2 controller) {
        return controller != null && SYSTEM_UI_PACKAGE.equals(controller.getPackageName());
    }

    /** Puts the player behind the session and tells every controller its commands. */
    public void setPlayer(g1.o1_2 player) {
        t = new n4_2(player);
        for (Object controller : g.g.getControllers()) {
            notifyPlayerCommandsChanged((d2_2) controller, t.n());
        }
    }

    /** Keeps the media buttons that controllers are offered when they connect. */
    public void setMediaButtonPreferences(x9.w0_2 preferences) {
        mediaButtonPreferences = preferences;
    }

    /** Runs the task now when on the session's thread, else posts it there. */
    public void F(Runnable task) {
        if (Looper.myLooper() == l.getLooper()) {
            task.run();
        } else {
            l.post(task);
        }
    }

    /** Accepts a connecting controller with the default session commands and the player's commands. */
    public b2_2 onConnect(d2_2 controller) {
        // The answer is built here without asking the app's callback e; Media3 asks the session
        // callback's onConnect and fails when it answers null.
        List<r4_2> commands = new ArrayList<>();
        for (int code : DEFAULT_SESSION_COMMANDS) {
            commands.add(new r4_2(code));
        }
        return new b2_2(true, new s4_2(commands), t.n(), null, mediaButtonPreferences, null);
    }

    /** Tells one controller which player commands changed. */
    public void notifyPlayerCommandsChanged(d2_2 controller, g1.CommandSet commands) {
        // Only callbacks of type z3 are reached, always with sequence 0; a controller with any
        // other callback kind is skipped without notice, whereas Media3 tells every connected
        // controller.
        if (controller.callback instanceof z3) {
            try {
                ((z3) controller.callback).controller.onPlayerCommandsChanged(0, commands);
            } catch (RemoteException e) {
                Log.w(TAG, "Controller " + controller + " is gone", e);
            }
        }
    }

    /** The value of a finished future, or null when it failed, was cancelled or isn't done. */
    public static Object getResult(Future future) {
        if (!future.isDone() || future.isCancelled()) {
            return null;
        }
        try {
            return future.get();
        } catch (Exception e) {
            Log.w(TAG, "Session operation failed", e);
            return null;
        }
    }

    /** Marks the controller whose command is handled now. */
    public void setCurrentController(d2_2 controller) {
        currentController = controller;
    }

    /** The controller whose command is handled now, or null. */
    public d2_2 getCurrentController() {
        return currentController;
    }

    /** Whether the controller is this app's own media notification controller. */
    public boolean isNotificationController(d2_2 controller) {
        // The controller version goes unchecked here; Media3 also requires that the controller not
        // be a legacy one.
        return controller != null && context.getPackageName().equals(controller.getPackageName())
                && controller.connectionHints.getBoolean("androidx.media3.session.MediaNotificationManager", false);
    }

    /** The first connected controller that isn't the notification's or the system UI's, or null. */
    public d2_2 primaryController() {
        for (Object each : g.g.getControllers()) {
            d2_2 controller = (d2_2) each;
            if (!isNotificationController(controller) && !q(controller)) {
                return controller;
            }
        }
        return null;
    }

    /** Runs a task on the session's thread as if the controller had sent it. */
    public void runFor(d2_2 controller, Runnable task) {
        F(() -> {
            d2_2 previous = currentController;
            currentController = controller;
            try {
                task.run();
            } finally {
                currentController = previous;
            }
        });
    }

    /** Logs a command that failed for a controller. */
    public void onCommandFailed(d2_2 controller, String command) {
        Log.w(TAG, "Command " + command + " failed for " + controller);
    }

    /** Handles a controller's request on the session and returns its answer. */
    public Object handleRequest(d2_2 controller, app.mediasession.SessionRequest request) {
        return request.run(this, controller);
    }

    /** Asks whether a connecting controller is accepted; the answer is already done. */
    public futures.ResultFuture prepareController(d2_2 controller) {
        return com.bumptech.glide.g_2.t(onConnect(controller));
    }

    /** Sends a custom command with its arguments to one controller. */
    public void sendCustomCommand(d2_2 controller, String action, Bundle args) {
        if (controller.callback instanceof z3) {
            try {
                ((z3) controller.callback).sendCustomCommand(0, action, args);
            } catch (RemoteException e) {
                Log.w(TAG, "Controller " + controller + " is gone", e);
            }
        }
    }

    /** Sends a command's result to the controller that sent it. */
    public void sendResult(d2_2 controller, session.SessionResult result) {
        if (controller.callback instanceof z3) {
            try {
                ((z3) controller.callback).sendResult(0, result.toBundle());
            } catch (RemoteException e) {
                Log.w(TAG, "Controller " + controller + " is gone", e);
            }
        }
    }

    /** Hands a controller's custom command to the app's callback on the session's thread. */
    public void onCommand(d2_2 controller, String action) {
        runFor(controller, () -> e.onCustomCommand(this, controller, action, Bundle.EMPTY));
    }

    /** Tells a controller that the session let it go. */
    public void onDisconnected(d2_2 controller) {
        if (controller.callback instanceof z3) {
            try {
                ((z3) controller.callback).controller.onDisconnected(0);
            } catch (RemoteException e) {
                Log.w(TAG, "Controller " + controller + " is gone", e);
            }
        }
    }
}
