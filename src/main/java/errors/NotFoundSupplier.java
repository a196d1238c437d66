/*
 * Supplies the exception a failed lookup throws, for use where a Supplier is expected, such as
 * Optional.orElseThrow.
 */
package errors;

import java.util.function.Supplier;

/** Builds the exception for a lookup that found nothing; kind 5 is a date text no rule matches. */
public final class NotFoundSupplier implements Supplier<RuntimeException> {
    public final String query;
    public final int kind;

    public NotFoundSupplier(String query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public RuntimeException get() {
        // The message quotes query, and kind does not change what is built.
        return new ParsingFailedException("Unable to parse the date: " + query);
    }
}
