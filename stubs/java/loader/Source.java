/* Stand-in for a Media3 loader source: only the members the app calls. */
package loader;

/** Where a loader reads its data from. */
public interface Source {
}
