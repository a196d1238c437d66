/* Stand-in for Media3's DataSource under its shortened name: only the members the app calls. */
package m1;

import datasource.DataReader;

/** A source of media bytes; the app reads it only as a DataReader. */
public interface h_2 extends DataReader {
}
