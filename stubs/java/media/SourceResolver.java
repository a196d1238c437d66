/* Stand-in for Media3's BitmapLoader: only the members the app calls. */
package media;

import android.net.Uri;

/** Loads bitmaps: from metadata (artwork), a URI or encoded bytes. */
public interface SourceResolver {

    futures.ResultFuture resolveSource(tracks.TrackViewHolder metadata);

    futures.ResultFuture resolveUri(Uri uri);

    futures.ResultFuture resolveBytes(byte[] data);
}
