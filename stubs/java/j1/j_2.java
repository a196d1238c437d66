/* Stand-in for Media3's Consumer (shortened j1 package). */
package j1;

/** Takes a value. */
public interface j_2 {
    void accept(Object value);
}
