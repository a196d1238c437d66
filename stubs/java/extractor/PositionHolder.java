/* Stand-in for Media3's PositionHolder. */
package extractor;

/**
 * Where an extractor that returns RESULT_SEEK wants the input to go on.
 */
public final class PositionHolder {

    /** The byte position to read from next. */
    public long position;
}
