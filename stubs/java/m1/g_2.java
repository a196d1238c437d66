/* Stand-in for Media3's DataSource.Factory under its shortened name: only the members the app calls. */
package m1;

/** Makes the data sources that media is read through. */
public interface g_2 {

    /** A new data source (createDataSource). */
    h_2 m();
}
