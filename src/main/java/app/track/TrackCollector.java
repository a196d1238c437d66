/*
 * Base for converters that turn SourceElement objects into entries. It keeps the converted entries
 * and the exceptions reported along the way in two lists that subclasses and callers fill.
 */
package app.track;

import app.element.SourceElement;
import app.error.IgnorableException;
import exceptions.UrlNotAcceptedException;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects entries converted from source elements; elements refused with an error are reported
 * and left out. Each kind of entry supplies its own conversion.
 */
public abstract class TrackCollector {

    public final List<Object> collected = new ArrayList<>();
    public final List<Exception> errors = new ArrayList<>();

    /** The entry for the element; IgnorableException drops it silently, UrlNotAcceptedException with a report. */
    public abstract Object convert(SourceElement element) throws IgnorableException, UrlNotAcceptedException;

    /**
     * Adds under the collector's own monitor, so concurrent reports are appended one at a time.
     */
    public synchronized void reportError(Exception error) {
        errors.add(error);
    }
}
