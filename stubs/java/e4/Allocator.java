/* Stand-in for Media3's Allocator (shortened e4 package): only the member the MMT readers use, the count of bytes handed out. */
package e4;

/** Keeps count of the sample-buffer bytes that the readers sharing it hold. */
public class Allocator {

    /** Bytes that the readers' buffers hold now. */
    public int allocatedBytes;
}
