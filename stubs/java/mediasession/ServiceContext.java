/* Stand-in for Media3's MediaLibraryServiceLegacyStub under a readable name: only the members the app calls. */
package mediasession;

import app.media.session.MediaSessionLegacyStub;

import futures.ImmediateFuture;
import futures.ResultFuture;

/** Serves platform browsers for a library session. */
public final class ServiceContext {
    public final ServiceCore core;
    /** The connected controllers and what each may do. */
    public final MediaSessionLegacyStub stub;
    /** Asks the session to accept connecting browsers. */
    public final Connections connections = new Connections();

    public ServiceContext(ServiceCore core) {
        this.core = core;
        this.stub = core.session.g.g;
    }

    /** Connects platform browsers to the session. */
    public final class Connections {
        /** The session's answer to a connecting browser. */
        public ResultFuture connect(y4.d2_2 browser) {
            return new ImmediateFuture(core.session.onConnect(browser));
        }
    }
}
