/* Stand-in for the FlatBuffers Table class that AndroidX emoji2 bundles, under the name the code uses: only the members the callers use. */
package compat;

import java.nio.ByteBuffer;

/**
 * A FlatBuffers table: where it starts in its buffer, and where its vtable (the table's list
 * of field offsets) starts.
 */
public class FlatTable {
    /** The buffer the table is read from, in little-endian order. */
    public ByteBuffer buffer;
    /** Where the table starts in buffer. */
    public int position;
    /** Where the table's vtable starts in buffer. */
    public int vtableStart;
    /** The vtable's size in bytes, the first short of the vtable. */
    public int vtableSize;

    /**
     * The offset of a field from the table's start, read from the vtable, or 0 when the field is
     * absent (past the vtable's end or stored as 0).
     */
    public int offset(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }
}
