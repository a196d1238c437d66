/*
 * Runs on a worker, reads the external storage root and posts the result to the consumer through
 * App.post; kinds other than 0 do nothing.
 */
package app.discovery;

import android.os.Environment;

import com.solreza.app.App;

import java.io.File;
import java.util.function.Consumer;

/**
 * Work for the network executor whose result goes to a consumer on the main thread. Kind 0 looks
 * up the device's storage root, a disk access kept off the main thread.
 */
public final class ConsumerTask implements Runnable {
    public final Consumer consumer;
    public final int kind;

    public ConsumerTask(Consumer consumer, int kind) {
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 0) {
            File root = Environment.getExternalStorageDirectory();
            // A missing or unreadable root reaches the consumer as null, so the consumer has to
            // handle null.
            File readable = root != null && root.canRead() ? root : null;
            App.post(() -> consumer.accept(readable));
        }
    }
}
