/* Stand-in for the selection source a holder wraps: only the members the app calls. */
package selection;

/** Where a selection comes from. */
public interface SelectionSource {
}
