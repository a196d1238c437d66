/* Stand-in for Glide's GlideExperiments under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package app.callbacks;

/**
 * The experimental features switched on.
 */
public final class FeatureFlags {
}
