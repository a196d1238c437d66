/* Stand-in for Media3's queued "player commands changed" notice under its shortened name. */
package y4;

import java.lang.ref.WeakReference;

/** Tells one controller which player commands changed, as a queued command. */
public final class e_2 implements f_2 {
    private final app.media.session.MediaSessionLegacyStub manager;
    private final d2_2 controller;
    private final g1.CommandSet changedCommands;

    public e_2(app.media.session.MediaSessionLegacyStub manager, d2_2 controller, g1.CommandSet changedCommands) {
        this.manager = manager;
        this.controller = controller;
        this.changedCommands = changedCommands;
    }

    @Override
    public Object run() {
        v1_2 session = (v1_2) ((WeakReference) manager.owner).get();
        if (session != null) {
            session.notifyPlayerCommandsChanged(controller, changedCommands);
        }
        return com.bumptech.glide.g_2.t(null);
    }
}
