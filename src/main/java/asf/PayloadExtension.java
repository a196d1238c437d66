/*
 * Holds one payload extension's id byte and data size, where 0xFFFF means variable.
 */
package asf;

/** Fixed-size payload extension metadata. */
public final class PayloadExtension {
  public final byte extensionId;
  public final int dataSize;

  public PayloadExtension(byte extensionId, int dataSize) {
    this.extensionId = extensionId;
    this.dataSize = dataSize;
  }
}
