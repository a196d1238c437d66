/* Stand-in for a library delegate type that the app only holds and passes on: no members are called. */
package delegate;

/**
 * The object a holder hands its work to.
 */
public interface Delegate {
}
