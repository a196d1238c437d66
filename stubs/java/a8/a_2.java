/* Stand-in for a shortened library marker interface (a8.a_2) that the app's holder implements; the app calls no member of it. */
package a8;

/** Marks a type the library hands around; it declares no members. */
public interface a_2 {
}
