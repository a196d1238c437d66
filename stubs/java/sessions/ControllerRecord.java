/* Stand-in for Media3's ConnectedControllersManager.ConnectedControllerRecord under a readable name. */
package sessions;

import android.os.IBinder;

/** What the session keeps per connected controller: its key, commands, sequencer and last state sent. */
public final class ControllerRecord {
    public final IBinder key;
    public SessionCommandSet sessionCommands;
    public g1.CommandSet playerCommands;
    /** Hands out sequence numbers for the controller's commands. */
    public final common.AudioSettingsState sequencer;
    /** The timeline last sent to the controller. */
    public media.Timeline timeline;
    /** The tracks last sent to the controller. */
    public media.TrackSet tracks;

    public ControllerRecord(IBinder key, SessionCommandSet sessionCommands, g1.CommandSet playerCommands,
            common.AudioSettingsState sequencer) {
        this.key = key;
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
        this.sequencer = sequencer;
    }
}
