/*
 * Gathers static helpers: inflate wraps LayoutInflater with the parent's context, the string
 * helpers glue parts together in order, and configureTrack turns a FormatBuilder into a Format for
 * a TrackOutput. concat(int, ...) returns its StringBuilder rather than a String, so callers can
 * finish it with joinPair or build; each of those appends two more parts and returns the full
 * text.
 */
package app.digest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import media.FormatBuilder;
import extractor.TrackOutput;

/** Small string-building and view-inflating helpers shared by adapters, logs and extractors. */
public class LogFormat {

    /** Inflates a layout with the parent's context into root, attaching it when asked. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        // With attach true LayoutInflater returns root, otherwise the inflated view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    /** The prefix, the value and the suffix, in a builder the caller may extend. */
    public static StringBuilder concat(int value, String prefix, String suffix) {
        // Example: concat(3, "a=", ";") yields a builder holding a=3; and joinPair on it with ","
        // and "b" then gives a=3;,b.
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    /** The three parts one after another. */
    public static String concat(String first, String middle, String last) {
        return first + middle + last;
    }

    /** The message followed by the value. */
    public static String format(String message, Object value) {
        // String concatenation turns a null value into the text null rather than failing.
        return message + value;
    }

    /** Appends the separator and the value to the builder and returns the whole text. */
    public static String joinPair(StringBuilder builder, String separator, String value) {
        builder.append(separator);
        builder.append(value);
        return builder.toString();
    }

    /** Appends two more parts to the builder and returns the whole text. */
    public static String build(StringBuilder builder, String middle, String last) {
        builder.append(middle);
        builder.append(last);
        return builder.toString();
    }

    /** The three parts one after another. */
    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }

    /** Builds the format and declares it on the track. */
    public static void configureTrack(FormatBuilder builder, TrackOutput output) {
        output.format(new media.Format(builder));
    }
}
