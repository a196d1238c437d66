/* Stand-in for Guava's Function under its shortened name (w9 package): it is com.google.common.base.Function. */
package w9;

/** Turns one value into another; see Guava's Function. */
public interface j_2 extends com.google.common.base.Function<Object, Object> {
}
