package preload;

import java.util.concurrent.ThreadFactory;

public final class PreloadThreadFactory implements ThreadFactory {

    public final int kind;

    public PreloadThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Kind 0 gives its threads a fixed name so they can be told apart. Every other kind makes
        // the thread jUPnP's UpnpServiceImpl makes for its delayed start-up.
        switch (kind) {
            case 0:
                return new Thread(r, "Media3:DiskPreloadDownloader");
            default:
                Thread thread = new Thread(r, "Upnp Service Delayed Startup Thread");
                thread.setUncaughtExceptionHandler((t, e) -> {
                    throw new IllegalStateException(e);
                });
                return thread;
        }
    }
}
