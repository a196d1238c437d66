/*
 * Presents several segment sources as one with fixed 60-second segments: each merged segment reads
 * every page of every source overlapping its window, keeps the items inside it and sorts them.
 * Each source's getMaxTime is its page length in ms and must be positive.
 */
package app.danmaku;

import android.util.Log;

import source.SegmentSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MergedSegmentSource implements SegmentSource {
    public final ArrayList sources;

    public MergedSegmentSource(ArrayList sources) {
        // Copying means later changes to the caller's list do not affect this source.
        this.sources = new ArrayList(sources);
    }

    @Override
    public final void release() {
        for (Object each : this.sources) {
            SegmentSource source = (SegmentSource) each;
            source.release();
        }
    }

    @Override
    public final int getPageCount() {
        // Longest span over sources, pages times page length, in 60 s units rounded up; e.g. 3
        // pages of 45000 ms give 135000, hence 3. Starting at 1 makes an empty list report one
        // segment.
        long tempCount = 1;
        for (Object each : this.sources) {
            SegmentSource source = (SegmentSource) each;
            tempCount = Math.max(tempCount, (long) source.getPageCount() * source.getMaxTime());
        }
        return (int) Math.min(2147483647L, (tempCount + 60_000 - 1) / 60_000);
    }

    @Override
    public final List getSegments(int segmentIndex) {
        // Segment 2 covers [60000, 120000); for 45000 ms pages, start = 60000/45000+1 = 2 and end
        // = 119999/45000+1 = 3, capped by the source's page count.
        long startMs = (long) (segmentIndex - 1) * 60_000;
        long endMs = startMs + 60_000;
        ArrayList merged = new ArrayList();
        IOException exception = null;
        int loadedSources = 0;

        for (Object each : this.sources) {
            SegmentSource source = (SegmentSource) each;
            long duration = source.getMaxTime();
            int start = (int) (startMs / duration) + 1;
            int end = (int) Math.min(source.getPageCount(), (endMs - 1) / duration + 1);
            try {
                for (int i = start; i <= end; i++) {
                    for (Object candidate : source.getSegments(i)) {
                        DanmakuItem item = (DanmakuItem) candidate;
                        if (item.time >= startMs && item.time < endMs) {
                            merged.add(item);
                        }
                    }
                }
                ++loadedSources;
            } catch (Exception e) {
                // getSegments 未声明 IOException，只处理加载失败，其余异常原样抛出
                if (!(e instanceof IOException)) {
                    throw e;
                }
                IOException currentException = (IOException) e;
                Log.w("Danmaku", "Unable to load one merged segment", currentException);
                exception = currentException;
            }
        }
        // A failing source is logged and skipped; its IOException surfaces only when no source
        // loaded, otherwise the partial merge is returned.
        if (loadedSources == 0 && exception != null) {
            throwUnchecked(exception);
        }
        merged.sort(DanmakuItem.COMPARATOR);
        return merged;
    }

    // 以非受检方式抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
