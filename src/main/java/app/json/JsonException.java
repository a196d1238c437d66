/*
 * Unchecked, so readers can throw it from deep inside parsing without declaring it.
 */
package app.json;

/** A JSON value that doesn't fit the type or shape the reader expects at its path. */
public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }
}
