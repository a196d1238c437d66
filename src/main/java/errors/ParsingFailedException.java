/*
 * Unchecked, so parse failures propagate without throws clauses; it keeps only a message.
 */
package errors;

/** Content that could not be read into the expected shape, such as a date text. */
public class ParsingFailedException extends RuntimeException {
    public ParsingFailedException(String message) {
        super(message);
    }
}
