/* Stand-in for a library's queued result under the name the app's handler uses. */
package results;

/** A result waiting to be delivered. */
public class PendingResult {
}
