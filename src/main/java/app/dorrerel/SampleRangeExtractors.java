/*
 * Each c() call returns one new ClipExtractor built from the four constructor values;
 * DiscMediaSource passes the play item's in-time as sampleCount and its duration value as
 * sampleDuration, and the clip info may be null.
 */
package app.dorrerel;

import bluray.ClipExtractor;
import bluray.ClipInfo;

import t2.q_2;
import t2.t_2;

/** Extractors factory for a byte range of a Blu-ray clip. */
public final class SampleRangeExtractors implements t_2 {
  public final ClipInfo track;
  public final long startOffset;
  public final long sampleCount;
  public final long sampleDuration;

  public SampleRangeExtractors(ClipInfo track, long startOffset, long sampleCount, long sampleDuration) {
    this.track = track;
    this.startOffset = startOffset;
    this.sampleCount = sampleCount;
    this.sampleDuration = sampleDuration;
  }

  @Override
  public final q_2[] c() {
    return new q_2[] {
      new ClipExtractor(track, startOffset, sampleCount, sampleDuration),
    };
  }
}
