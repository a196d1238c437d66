/* Stand-in for Media3's MediaControllerStub (the in-process controller channel) under the name the session stub's callers use. */
package sessions;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.function.Consumer;

/** A controller in the same process: it hands what the session sends to the controller's code. */
public final class TimelineWindows implements ControllerChannel {
    private final Binder binder = new Binder();
    /** Gets the connection state once the session accepted the controller. */
    private final Consumer<Coroutines> onConnected;
    /** Gets every command result, by sequence number. */
    private final java.util.function.BiConsumer<Integer, Bundle> onResult;
    private boolean disconnected;

    public TimelineWindows(Consumer<Coroutines> onConnected, java.util.function.BiConsumer<Integer, Bundle> onResult) {
        this.onConnected = onConnected;
        this.onResult = onResult;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onConnected(int sequence, Bundle connectionState) {
        IBinder stateBinder = connectionState.getBinder(Coroutines.BINDER_KEY);
        if (stateBinder instanceof ConnectionBinder) {
            onConnected.accept(((ConnectionBinder) stateBinder).state);
        }
    }

    @Override
    public void onSessionResult(int sequence, Bundle result) {
        onResult.accept(sequence, result);
    }

    @Override
    public void onCustomCommand(int sequence, String action, Bundle args) {
        Bundle command = new Bundle();
        command.putString("action", action);
        command.putBundle("args", args);
        onResult.accept(sequence, command);
    }

    @Override
    public void onPlayerCommandsChanged(int sequence, Object commands) {
    }

    @Override
    public void onDisconnected(int sequence) {
        disconnected = true;
    }

    /** Whether the session let this controller go. */
    public boolean isDisconnected() {
        return disconnected;
    }
}
