/* Stand-in for Glide's ConnectivityMonitorFactory (and ImageViewTargetFactory) under the name the app's shortened code uses: a type the builder and context hold, with no members the app calls. */
package s1;

/**
 * Makes the monitors that tell requests of connectivity changes, and the targets for image views.
 */
public final class MonitorFactory {
}
