/* Stand-in for Media3's ConnectedControllersManager under the readable name the session stub's callers use. */
package controllers;

import android.os.IBinder;
import android.os.Looper;

import sessions.ControllerInfo;
import sessions.ControllerRecord;
import sessions.SessionCommandSet;

/** The controllers connected to a session, with what each may do; used on the session's thread. */
public final class ControllerRegistry {
    private final Looper looper;
    /** Each connected controller's record, by controller. */
    public final collection.IndexedMap records = new collection.IndexedMap();

    public ControllerRegistry(Looper looper) {
        this.looper = looper;
    }

    /** Fails unless called on the session's thread, which guards the records. */
    public void verifyLock() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Controllers are used off the session's thread");
        }
    }

    public boolean isConnected(ControllerInfo controller) {
        verifyLock();
        return records.get(controller) != null;
    }

    /** Adds a controller, or gives an already connected one its new commands. */
    public void addController(IBinder key, ControllerInfo controller, SessionCommandSet sessionCommands,
            g1.CommandSet playerCommands) {
        verifyLock();
        ControllerRecord record = (ControllerRecord) records.get(controller);
        if (record == null) {
            records.put(controller, new ControllerRecord(key, sessionCommands, playerCommands,
                    new common.AudioSettingsState()));
            return;
        }
        record.sessionCommands = sessionCommands;
        record.playerCommands = playerCommands;
    }

    /** The controller's sequencer, or null when it isn't connected. */
    public common.AudioSettingsState getSequencer(ControllerInfo controller) {
        verifyLock();
        ControllerRecord record = (ControllerRecord) records.get(controller);
        return record == null ? null : record.sequencer;
    }

    /** Whether the controller may send the predefined session command with this code. */
    public boolean isCommandAvailable(ControllerInfo controller, int code) {
        verifyLock();
        ControllerRecord record = (ControllerRecord) records.get(controller);
        return record != null && record.sessionCommands.contains(code);
    }
}
