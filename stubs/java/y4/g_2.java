/* Stand-in for Media3's ConnectedControllersManager.ConnectedControllerRecord under its shortened name. */
package y4;

import java.util.ArrayDeque;
import java.util.Deque;

/** What the session keeps per connected controller: its commands and its queue of pending commands. */
public final class g_2 {
    /** The key the controller is known by. */
    public final Object a;
    /** Hands out sequence numbers and matches results to them. */
    public final j1.o_2 b;
    /** Commands waiting to run for this controller, oldest first. */
    public final Deque<f_2> c = new ArrayDeque<>();
    /** Session commands the controller may send. */
    public s4_2 d;
    /** Player commands the controller may send. */
    public g1.CommandSet e;
    /** Whether the queue is being worked through. */
    public boolean f;
    /** Player commands that changed since the controller was last told. */
    public g1.CommandSet g = g1.CommandSet.EMPTY;
    /** The timeline last sent to the controller. */
    public Object timeline;
    /** The tracks last sent to the controller. */
    public Object tracks;

    public g_2(Object key, j1.o_2 sequencer, s4_2 sessionCommands, g1.CommandSet playerCommands, Object timeline,
            Object tracks) {
        this.a = key;
        this.b = sequencer;
        this.d = sessionCommands;
        this.e = playerCommands;
        this.timeline = timeline;
        this.tracks = tracks;
    }
}
