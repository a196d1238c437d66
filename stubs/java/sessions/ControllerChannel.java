/* Stand-in for Media3's IMediaController under the readable name the session stub's callers use. */
package sessions;

/** The session's way to call a connected controller back. */
public interface ControllerChannel extends y4.n_2 {
}
