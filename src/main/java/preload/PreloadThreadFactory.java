package preload;

import java.util.concurrent.ThreadFactory;

import org.jupnp.UpnpServiceImpl;

public final class PreloadThreadFactory implements ThreadFactory {

    public final int kind;

    public PreloadThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Kind 0 gives its threads a fixed name so they can be told apart. Every other kind goes
        // to UpnpServiceImpl.b.
        switch (kind) {
            case 0:
                return new Thread(r, "Media3:DiskPreloadDownloader");
            default:
                return UpnpServiceImpl.b(r);
        }
    }
}
