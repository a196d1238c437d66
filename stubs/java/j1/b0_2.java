/* Stand-in for Media3's ParsableByteArray under its shortened name (j1 package): j1.ParsableByteArray with nothing added. */
package j1;

/** A byte array read from a position up to a limit; see {@link ParsableByteArray}. */
public class b0_2 extends ParsableByteArray {

    public b0_2() {
        super();
    }

    public b0_2(int limit) {
        super(limit);
    }

    public b0_2(byte[] data) {
        super(data);
    }

    public b0_2(byte[] data, int limit) {
        super(data, limit);
    }
}
