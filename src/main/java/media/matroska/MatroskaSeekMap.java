/*
 * Builds a seek map for one track from cue points grouped by track number in a SparseArray. The
 * constructor turns that track's cue list into a ChunkTable once. getSeekPoints delegates to that
 * table, or returns a pair of SeekPoint.START when there is none, and isSeekable reports whether
 * the track has cues. Each table entry spans from one cue's cluster position to the next cue's,
 * and the last entry runs to the segment end.
 */
package media.matroska;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import extractor.ChunkTable;
import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

import logging.Logger;

public final class MatroskaSeekMap implements SeekMap {
    public final ChunkTable seekTable;
    public final SparseArray cuePoints;
    public final int trackNumber;
    public final long durationUs;

    public MatroskaSeekMap(
            SparseArray cuePoints,
            long durationUs,
            int trackNumber,
            long segmentStartPosition,
            long segmentSize) {
        this.cuePoints = cuePoints;
        this.durationUs = durationUs;
        this.trackNumber = trackNumber;
        // A track with no list (SparseArray.get returns null) or an empty list leaves seekTable
        // null.
        this.seekTable =
                buildSeekTable(
                        (List<CuePoint>) cuePoints.get(trackNumber), segmentStartPosition, segmentSize, durationUs);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        List<CuePoint> cuePoints = (List<CuePoint>) this.cuePoints.get(trackNumber);
        // Uses the same test that buildSeekTable uses to decide whether a table exists.
        return cuePoints != null && !cuePoints.isEmpty();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (seekTable != null) {
            return seekTable.getSeekPoints(timeUs);
        } else {
            // Without a table both seek points are SeekPoint.START, so every requested time maps
            // to that one point.
            SeekPoint start = SeekPoint.START;
            return new SeekPoints(start, start);
        }
    }

    @Nullable
    private static ChunkTable buildSeekTable(
            @Nullable List<CuePoint> cuePoints, long segmentStartPosition, long segmentSize, long durationUs) {
        if (cuePoints == null || cuePoints.isEmpty()) return null;
        int cuePointsSize = cuePoints.size();
        int[] sizes = new int[cuePointsSize];
        long[] offsets = new long[cuePointsSize];
        long[] durationsUs = new long[cuePointsSize];
        long[] timesUs = new long[cuePointsSize];
        for (int indexurrentCuePoint = 0; indexurrentCuePoint < cuePointsSize; indexurrentCuePoint++) {
            CuePoint cuePoint = cuePoints.get(indexurrentCuePoint);
            timesUs[indexurrentCuePoint] = cuePoint.timeUs;
            offsets[indexurrentCuePoint] = cuePoint.clusterPosition;
        }
        // Each size and duration is the difference to the next cue, so the list must be ordered by
        // time and position for them to be positive. The last kept entry is filled after this
        // loop.
        for (int indexurrentCuePoint = 0, nextndexurrentCuePoint = indexurrentCuePoint + 1;
                indexurrentCuePoint < cuePointsSize - 1;
                indexurrentCuePoint = nextndexurrentCuePoint++) {
            sizes[indexurrentCuePoint] = (int) (offsets[nextndexurrentCuePoint] - offsets[indexurrentCuePoint]);
            durationsUs[indexurrentCuePoint] = timesUs[nextndexurrentCuePoint] - timesUs[indexurrentCuePoint];
        }
        int lastindex = cuePointsSize - 1;
        int lastindexurrentCuePoint = lastindex;
        // Walks back over trailing cues at or after durationUs, but never below index 0, so the
        // first cue is kept even when it lies past the duration.
        while (lastindexurrentCuePoint > 0 && timesUs[lastindexurrentCuePoint] >= durationUs) {
            lastindexurrentCuePoint--;
        }
        // The last kept entry runs to the segment end and to durationUs. Example: times 0, 1000000
        // and 2000000, offsets 100, 500 and 900, duration 1500000, segment start 50 and size 2000.
        // Index 2 is dropped, sizes become 400 and 1550, and durations become 1000000 and 500000.
        sizes[lastindexurrentCuePoint] =
                (int) (segmentStartPosition + segmentSize - offsets[lastindexurrentCuePoint]);
        durationsUs[lastindexurrentCuePoint] = durationUs - timesUs[lastindexurrentCuePoint];
        // All four arrays are cut to the same length, since ChunkTable receives them as parallel
        // arrays.
        if (lastindexurrentCuePoint < lastindex) {
            Logger.warn("MatroskaExtractor",
                    "Discarding trailing cue points with timestamps greater than total duration.");
            int newTableSize = lastindexurrentCuePoint + 1;
            sizes = Arrays.copyOf(sizes, newTableSize);
            offsets = Arrays.copyOf(offsets, newTableSize);
            durationsUs = Arrays.copyOf(durationsUs, newTableSize);
            timesUs = Arrays.copyOf(timesUs, newTableSize);
        }
        return new ChunkTable(sizes, offsets, durationsUs, timesUs);
    }

}
