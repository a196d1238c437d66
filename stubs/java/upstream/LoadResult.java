/* Stand-in for a Media3 load outcome: only the members the app calls. */
package upstream;

/** What a load produced. */
public interface LoadResult {
}
