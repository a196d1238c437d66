/* Stand-in for Media3's ListenerSet.Event (shortened j1 package). */
package j1;

/** An event that is told to one listener at a time. */
public interface q_2 {
    void invoke(Object listener);
}
