/* Stand-in for Media3's Allocator: only the members the app calls. */
package upstream;

/** Hands out the memory that loaded samples are kept in. */
public interface Allocator {
}
