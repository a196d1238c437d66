/* Stand-in for Glide's transition factories under the name the app's shortened code uses. */
package x7;

/**
 * How a loaded image replaces what the target showed.
 */
public enum TransitionFactories {
    /** The image is shown at once, with no animation. */
    DEFAULT
}
