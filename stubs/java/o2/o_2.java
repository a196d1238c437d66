/* Stand-in for Media3's Loader under its shortened name (o2 package): androidx.media3.exoplayer.upstream.Loader. */
package o2;

import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;

/** The loader under the shortened member names. */
public final class o_2 extends Loader {

    public o_2(String threadName) {
        super(threadName);
    }

    /** maybeThrowError. */
    public void a() throws IOException {
        maybeThrowError();
    }

    /** release; the callback Media3 takes here is not used. */
    public void e(Object releaseCallback) {
        release();
    }

    /** startLoading. */
    public <T extends Loader.Loadable> long f(T loadable, Loader.Callback<T> callback, int defaultMinRetryCount) {
        return startLoading(loadable, callback, defaultMinRetryCount);
    }
}
