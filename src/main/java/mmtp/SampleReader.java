/*
 * Groups a DataBuffer with end-of-stream, discard and position fields. reset clears only
 * endOfStream and empties the buffer. It leaves discardPending and positionUs as they were.
 */
package mmtp;

import util.DataBuffer;

public final class SampleReader {

  public final DataBuffer buffer;
  public boolean endOfStream;
  public boolean discardPending;
  public long positionUs;

  public SampleReader() {
    buffer = new DataBuffer(0);
  }

  public final void reset() {
    endOfStream = false;
    DataBuffer buffer = this.buffer;
    buffer.reset(0);
    buffer.setPosition(0);
  }
}
