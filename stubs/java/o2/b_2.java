/* Stand-in for Media3's Allocator (shortened o2 package): a type the app only passes on. */
package o2;

/** Hands out the buffers that sample data is kept in. */
public interface b_2 {
}
