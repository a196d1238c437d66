/* Stand-in for Media3's MediaSession.Callback and MediaLibrarySession.Callback under a readable name. */
package app.mediasession;

import android.os.Bundle;

import futures.ImmediateFuture;
import futures.ResultFuture;

import sessions.LibraryParams;
import sessions.LibraryResult;

/** The app's side of a media session: it answers what the session can't decide alone. */
public interface ServiceRef {
    /** Answers a controller's custom command; commands the app doesn't know are not supported (-6). */
    default session.SessionResult onCustomCommand(y4.v1_2 session, y4.d2_2 controller, String action, Bundle args) {
        // The result is returned directly, where Media3's onCustomCommand wraps the SessionResult
        // in a ListenableFuture.
        return new session.SessionResult(-6);
    }

    /** The library's root item; a session without a library doesn't support it (-6). */
    default ResultFuture onGetLibraryRoot(y4.d2_2 browser, LibraryParams params) {
        return new ImmediateFuture(new LibraryResult(-6, null, params));
    }

    /** One page of the children of a library item; a session without a library doesn't support it (-6). */
    default ResultFuture onGetChildren(y4.d2_2 browser, String parentId, int page, int pageSize, LibraryParams params) {
        return new ImmediateFuture(new LibraryResult(-6, null, params));
    }

    /** Starts a search; a session without a library doesn't support it (-6). */
    default ResultFuture onSearch(y4.d2_2 browser, String query, LibraryParams params) {
        return new ImmediateFuture(new LibraryResult(-6, null, params));
    }
}
