/* Stand-in for a shortened library type (f7.n_2) that a factory passes on as the second value of what it makes; the app calls no member of it. */
package f7;

/** A value a factory hands on; it declares no members. */
public interface n_2 {
}
