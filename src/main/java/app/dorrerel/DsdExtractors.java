/*
 * Builds the extractor array for one SACD track. It keeps the track's channel count, duration,
 * sector count and MIME type, and hands all four to a new DstExtractor each time c() is called.
 */
package app.dorrerel;

import audio.dsd.DstExtractor;

import t2.q_2;
import t2.t_2;

/** Extractors factory for one SACD track: its 2048-byte audio sectors, DSD or DST. */
public final class DsdExtractors implements t_2 {
  public final int channelCount;
  public final long durationUs;
  public final long sectorCount;
  public final String mimeType;

  public DsdExtractors(int channelCount, long durationUs, long sectorCount, String mimeType) {
    this.channelCount = channelCount;
    this.durationUs = durationUs;
    this.sectorCount = sectorCount;
    this.mimeType = mimeType;
  }

  @Override
  public final q_2[] c() {
    return new q_2[] {new DstExtractor(channelCount, durationUs, sectorCount, mimeType)};
  }
}
