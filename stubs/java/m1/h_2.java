/* Stand-in for Media3's DataSource under its shortened name: only the members the app calls. */
package m1;

import datasource.DataReader;

import java.io.IOException;

/** A source of media bytes, read as a DataReader once opened. */
public interface h_2 extends DataReader {

    /** Opens the range the spec names; returns its length, or -1 when unknown. */
    default long open(n_2 dataSpec) throws IOException {
        // Media3's DataSource.open is abstract; here a source that does not override it throws.
        throw new IOException("This source opens no ranges: " + dataSpec.a);
    }
}
