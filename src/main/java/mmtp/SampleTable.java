/*
 * Pairs an index and sample count with size and offset arrays. The arrays are stored as given,
 * without copying or length checks.
 */
package mmtp;

public final class SampleTable {

  public final int index;
  public final int[] sizes;
  public final int[] offsets;
  public final int sampleCount;

  public SampleTable(int index, int sampleCount, int[] sizes, int[] offsets) {
    this.index = index;
    this.sizes = sizes;
    this.offsets = offsets;
    this.sampleCount = sampleCount;
  }
}
