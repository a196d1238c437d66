package asf;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

/**
 * ASF seek map with linear time-proportional seeking.
 */
public final class AsfSeekMap implements SeekMap {
  public final long durationUs;
  public final long dataStartOffset;
  public final long packetSize;
  public final long packetCount;

  public AsfSeekMap(long durationUs, long dataStartOffset, long packetSize, long packetCount) {
    this.durationUs = durationUs;
    this.dataStartOffset = dataStartOffset;
    this.packetSize = packetSize;
    this.packetCount = packetCount;
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    // Guard against packetCount <= 0 or durationUs <= 0
    if (packetCount <= 0 || durationUs <= 0) {
      SeekPoint start = SeekPoint.START;
      return new SeekPoints(start, start);
    }
    // Linear interpolation: map time fraction to packet index
    long clampedTime = Math.max(0L, Math.min(timeUs, durationUs));
    double timeFraction = (double) clampedTime / durationUs;
    long targetPacket = (long) (timeFraction * packetCount);
    // Clamp to valid packet range
    targetPacket = Math.max(0, Math.min(targetPacket, packetCount - 1));
    // Recompute exact time from clamped packet (avoids timestamp/position mismatch)
    long exactTime = (long) ((double) targetPacket / packetCount * durationUs);
    long targetPosition = dataStartOffset + targetPacket * packetSize;

    SeekPoint first = new SeekPoint(exactTime, targetPosition);
    // Include the next packet as second point if available
    long nextPacket = targetPacket + 1;
    if (nextPacket < packetCount) {
      long secondTime = (long) ((double) nextPacket / packetCount * durationUs);
      long secondPos = dataStartOffset + nextPacket * packetSize;
      return new SeekPoints(first, new SeekPoint(secondTime, secondPos));
    }
    return new SeekPoints(first, first);
  }
}
