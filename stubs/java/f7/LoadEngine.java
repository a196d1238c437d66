/* Stand-in for Glide's Engine under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package f7;

/**
 * Starts loads and tracks the resources in use.
 */
public final class LoadEngine {
}
