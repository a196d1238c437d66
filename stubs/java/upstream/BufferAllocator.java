/* Stand-in for Media3's DefaultAllocator: only the members the app calls. */
package upstream;

/** Hands out 64 KB blocks that loaded samples are kept in, and counts them. */
public final class BufferAllocator implements Allocator {
    public static final int BLOCK_SIZE = 65536;

    public int allocatedCount;

    /** A new block. */
    public synchronized byte[] allocate() {
        allocatedCount++;
        return new byte[BLOCK_SIZE];
    }

    /** Gives a block back. */
    public synchronized void release(byte[] block) {
        // The block is ignored here, while Media3 keeps released allocations for reuse.
        allocatedCount--;
    }

    /** Bytes handed out and not given back. */
    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * BLOCK_SIZE;
    }
}
