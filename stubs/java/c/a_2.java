/* Stand-in for a shortened library type (c.a_2) that a factory passes on as the first value of what it makes; the app calls no member of it. */
package c;

/** A value a factory hands on; it declares no members. */
public interface a_2 {
}
