/* Stand-in for Media3's SegmentDownloader parallel setup: only the members the app calls. */
package media.loading;

import java.util.concurrent.ExecutorService;

/** Loads parts of one item on several threads of an executor, through one data-source factory. */
public class ParallelLoader {

    public final Object dataSourceFactory;
    public final ExecutorService executor;
    public final int threadCount;

    public ParallelLoader(Object dataSourceFactory, ExecutorService executor, int threadCount) {
        if (threadCount <= 0) {
            throw new IllegalArgumentException("threadCount " + threadCount);
        }
        this.dataSourceFactory = dataSourceFactory;
        this.executor = executor;
        this.threadCount = threadCount;
    }
}
