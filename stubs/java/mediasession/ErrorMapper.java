/* Stand-in for Media3's legacy children conversion under a readable name. */
package mediasession;

import android.media.browse.MediaBrowser;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

import sessions.LibraryResult;

/** Turns a library page into the browser items a platform browser gets; an error becomes null. */
public final class ErrorMapper implements AsyncFunction<Object, Object> {
    private final ServiceContext service;
    private final int kind;

    public ErrorMapper(ServiceContext service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) {
        if (!(input instanceof LibraryResult)) {
            return Futures.immediateFuture(null);
        }
        LibraryResult result = (LibraryResult) input;
        if (result.resultCode != 0 || !(result.value instanceof List)) {
            return Futures.immediateFuture(null);
        }
        List<MediaBrowser.MediaItem> items = new ArrayList<>();
        for (Object item : (List) result.value) {
            items.add(app.mediasession.MediaItems.toLegacyItem((media.Item) item, null));
        }
        return Futures.immediateFuture(items);
    }
}
