/* Stand-in for Glide's GlideExecutor under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package i7;

/**
 * Runs load work off the main thread.
 */
public final class WorkExecutor {
}
