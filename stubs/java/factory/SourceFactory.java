/* Stand-in for Media3's DataSource.Factory under the name SourceFactory the disk preload controller holds its upstream by. */
package factory;

/** Makes the data sources that read media. */
public interface SourceFactory extends m1.g_2 {
}
