/* Stand-in for the NewPipe extractor's Stream (shortened qf package): only the members the app calls. */
package qf;

/** A media stream an extractor found: a video, an audio or a subtitle stream. */
public abstract class e_2 {
}
