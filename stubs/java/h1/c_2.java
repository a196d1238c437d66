/* Stand-in for Media3's audio speed-change listener (shortened h1 package): only the members the app calls. */
package h1;

/** Told when the playback speed that audio processing uses changes. */
public interface c_2 {
    void f(float speed);
}
