/* Stand-in for Media3's SampleDataQueue: the memory of a SampleQueue's samples. */
package source;

import java.util.ArrayList;
import java.util.List;

/** The samples a SampleQueue holds, oldest first. */
public final class SampleDataQueue {
    public final SampleQueue queue;
    public final List<Sample> samples = new ArrayList<>();

    SampleDataQueue(SampleQueue queue) {
        this.queue = queue;
    }

    /** Frees the samples already read whose time is at most timeUs; -1 frees nothing. */
    public void discardTo(long timeUs) {
        synchronized (queue) {
            while (queue.length > 0 && timeUs != -1 && samples.get(0).timeUs <= timeUs) {
                samples.remove(0);
                queue.length--;
            }
        }
    }

    /** One sample: its time, C.BUFFER_FLAG_ flags and bytes. */
    public static final class Sample {
        public final long timeUs;
        public final int flags;
        public final byte[] data;

        public Sample(long timeUs, int flags, byte[] data) {
            this.timeUs = timeUs;
            this.flags = flags;
            this.data = data;
        }
    }
}
