/*
 * Narrows a byte range of the stream by repeated probing until it is within targetRangeSize.
 * prepareSearch sets up the shared search state for a time, and searchTimestamp then probes at
 * that state's next position through the seeker and shrinks the range from each result. A return
 * of 1 means the caller must move the input to the position left in the PositionHolder and call
 * searchTimestamp again, while 0 means the input is already there. The state is cleared when the
 * search ends.
 */
package app.media.extractor;

import extractor.ExtractorInput;
import extractor.PositionHolder;

import java.io.IOException;

import t2.f_2;
import t2.g_2;
import t2.h_2;
import t2.i;
import t2.j_2;

public final class SeekTimestampFinder {
    public final int targetRangeSize;
    public final j_2 timestampSeeker;
    public final f_2 searchContext;
    public g_2 searchState;

    public SeekTimestampFinder(h_2 streamSeekMap, j_2 timestampSeeker,
                                long timeUs, long streamStartPosition, long streamEndPosition,
                                long approxBytesPerFrame, long durationUs, int targetRangeSize) {
        this.timestampSeeker = timestampSeeker;
        this.targetRangeSize = targetRangeSize;
        this.searchContext = new f_2(streamSeekMap, timeUs, streamStartPosition,
                streamEndPosition, approxBytesPerFrame,
                durationUs);
    }

    /**
     * Masks each byte so its sign bits do not spread, then packs the bytes most significant first:
     * 0x00 0x00 0x01 0x02 gives 258. data must reach offset + 3 or the access throws.
     */
    public static int readBigEndianInt(int offset, byte[] data) {
        int result = (data[offset] & 0xFF) << 24;
        result |= (data[offset + 1] & 0xFF) << 16;
        result |= (data[offset + 2] & 0xFF) << 8;
        result |= (data[offset + 3] & 0xFF);
        return result;
    }

    public static int setSeekPosition(ExtractorInput input, long seekPosition,
                                        PositionHolder seekPositionHolder) {
        if (seekPosition == input.getPosition()) {
            return 0;
        } else {
            seekPositionHolder.position = seekPosition;
            return 1;
        }
    }

    /**
     * searchState is read without a null check, so prepareSearch must run before the first call.
     */
    public final int searchTimestamp(ExtractorInput input, PositionHolder timestampSearchPosition)
            throws IOException {
        while (true) {
            g_2 state = searchState;

            long lowerTime = state.f;
            long upperTime = state.g;
            long lowerBound = state.h;
            // The search ends once state.g minus state.f is within targetRangeSize, asking for a
            // seek to state.f.
            if (upperTime - lowerTime <= targetRangeSize) {
                searchState = null;
                timestampSeeker.b();
                return setSeekPosition(input, lowerTime, timestampSearchPosition);
            }
            long positionDiff = lowerBound - input.getPosition();
            // A probe position behind the input or more than 262144 bytes ahead is reached by a
            // seek, not a skip: input at 1000 and lowerBound 300000 differ by 299000, so 1 is
            // returned.
            if (positionDiff < 0 || positionDiff > 262144L) {
                return setSeekPosition(input, lowerBound, timestampSearchPosition);
            }

            input.skipFully((int) positionDiff);
            input.resetPeekPosition();
            i seekResult =
                    timestampSeeker.a(input, state.b);

            switch (seekResult.a) {
                case -3:
                    searchState = null;
                    timestampSeeker.b();
                    return setSeekPosition(input, lowerBound, timestampSearchPosition);
                case -2:
                    // Raise the lower end of the search range.
                    state.d = seekResult.b;
                    state.f = seekResult.c;
                    break;
                case -1:
                    // Lower the upper end of the search range.
                    state.e = seekResult.b;
                    state.g = seekResult.c;
                    break;
                // A found position up to 262144 bytes ahead is skipped to, so the setSeekPosition
                // below then returns 0.
                case 0:
                    long position = seekResult.c - input.getPosition();
                    if (position >= 0 && position <= 262144L) {
                        input.skipFully((int) position);
                    }
                    searchState = null;
                    timestampSeeker.b();
                    return setSeekPosition(input, seekResult.c, timestampSearchPosition);
                default:
                    okio.a_2.m("Invalid case");
                    return 0;
            }

            // The next probe position comes from the narrowed bounds before the loop repeats.
            state.h =
                    g_2.a(state.b, state.d, state.e, state.f, state.g, state.c);
        }
    }

    public final void prepareSearch(long timeUs) {
        // Repeat calls for the same time keep a search already in progress.
        if (searchState == null || searchState.a != timeUs) {
            searchState =
                    new g_2(
                            timeUs,
                            searchContext.a.b(timeUs),
                            searchContext.c,
                            searchContext.d,
                            searchContext.e,
                            searchContext.f);
        }
    }
}
