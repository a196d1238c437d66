/* Stand-in for AndroidX emoji2's FontRequestEmojiCompatConfig: only the members the app calls. */
package emoji;

import fontrequest.FontLoader;

/**
 * The emoji configuration that loads its emoji font, with the font's metadata, through a loader.
 */
public class EmojiFontConfig {

    /** Loads the font and its metadata when asked. */
    public final FontLoader loader;

    public EmojiFontConfig(FontLoader loader) {
        this.loader = loader;
    }
}
