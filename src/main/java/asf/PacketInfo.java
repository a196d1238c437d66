package asf;

/** Result of parsing a payload's replicated data, holding its times and flags. */
public final class PacketInfo {
  public final long sendTime;
  public final long presentationTime;
  public final boolean hasAbsoluteTime;
  public final long sequenceValue;

  public PacketInfo(long sendTime, long presentationTime, long sequenceValue, boolean hasAbsoluteTime) {
    this.sendTime = sendTime;
    this.presentationTime = presentationTime;
    this.hasAbsoluteTime = hasAbsoluteTime;
    this.sequenceValue = sequenceValue;
  }
}
