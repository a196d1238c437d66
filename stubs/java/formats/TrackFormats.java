/* Stand-in for Media3's format hand-over of a track output: only the members the app calls. */
package formats;

import extractor.TrackOutput;
import media.FormatBuilder;

/** Hands built formats to track outputs. */
public final class TrackFormats {

    private TrackFormats() {
    }

    /** Builds the format and gives it to the output. */
    public static void applyTo(FormatBuilder builder, TrackOutput output) {
        output.format(builder.build());
    }
}
