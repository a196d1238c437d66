/* Stand-in for Glide's MemorySizeCalculator under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package app.ui.chips;

/**
 * Works out how much memory the image caches may use.
 */
public final class SizeCalculator {
}
