package app.dispatch2;

/** Tells track listeners about the tracks of one media source. */
public class TracksNotifier {

    /** The media source whose tracks are reported; null until one is set. */
    public Object source;
}
