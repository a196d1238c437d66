package asf;

/** A buffer for assembling fragments into samples. */
public final class FragmentBuffer {
  public byte[] data;
  public int filledLength;
  public long timeUs;
  public int keyframeFlag;
  /** Expected object offset of the next fragment. */
  public int expectedFragmentOffset;
}
