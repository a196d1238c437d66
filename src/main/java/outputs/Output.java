package outputs;

/** Where the frames of a playback event stream go. */
public interface Output {
}
