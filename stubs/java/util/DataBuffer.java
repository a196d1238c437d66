/* Stand-in for Media3's ParsableByteArray under the name DataBuffer the MMT readers use: a subtype of j1.ParsableByteArray, with no members of its own but its constructors. */
package util;

import j1.ParsableByteArray;

/** A byte array read from a moving position up to a limit. */
public class DataBuffer extends ParsableByteArray {

    public DataBuffer(int limit) {
        super(limit);
    }

    public DataBuffer(byte[] data) {
        super(data);
    }
}
