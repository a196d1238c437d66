/* Stand-in for AndroidX emoji2's EmojiCompatInitializer loader: only the members the app calls. */
package emoji;

import android.content.Context;

/**
 * Starts the emoji font load for an application context.
 */
public class EmojiLoader {

    /** The application context the font is loaded for. */
    public final Context context;

    public EmojiLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
