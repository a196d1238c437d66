/* Stand-in for a Media3 preload result (shortened l2 package): it is only handed on. */
package l2;

/** The result a preload gate hands to its consumer. */
public final class l_2 {
}
