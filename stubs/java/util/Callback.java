/* Stand-in for Media3's Consumer-style callback: only the members the app calls. */
package util;

/** Takes one value. */
public interface Callback {

    void accept(Object value);
}
