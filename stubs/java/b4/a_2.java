/* Stand-in for Media3's CuesWithTiming (shortened b4 package): only the members the app calls. */
package b4;

/** Subtitle cues with the time span they are shown in; the app only collects them in lists. */
public final class a_2 {
}
