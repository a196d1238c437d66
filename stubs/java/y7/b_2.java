/* Stand-in for Glide's Key under the name the app's shortened code uses: a type the request code names, with no members the app calls. */
package y7;

/**
 * Identifies a loaded resource for caching: a request's signature is one, and loads with equal signatures share cached results.
 */
public interface b_2 {
}
