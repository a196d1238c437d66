/* Stand-in for Media3's controller-side task interface under its shortened name. */
package y4;

/** Work that runs on a controller's implementation. */
public interface g1_2 {
    void b(x0_2 control);
}
