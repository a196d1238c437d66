/* Stand-in for NewPipe Extractor's media.ccc.de parsing helper under the name the code uses. */
package linkextract;

import java.util.regex.Pattern;

/**
 * The link patterns of the media.ccc.de service.
 */
public final class LinkPatterns {
    /** A live stream link: the streaming host followed by conference and room. */
    public static final Pattern PATTERN = Pattern.compile("streaming\\.media\\.ccc\\.de/\\w+/\\w+");

    private LinkPatterns() {
    }
}
