/* Stand-in for AndroidX emoji2's FontRequestEmojiCompatConfig metadata loader: only the members the app calls. */
package emoji;

import android.content.Context;

import fontrequest.FontProviderRequest;
import fontrequest.FontRequestLoader;

/**
 * Loads the emoji font named by a font-provider request, and builds the emoji metadata from it.
 */
public class EmojiFontLoader extends FontRequestLoader {

    public EmojiFontLoader(Context context, FontProviderRequest request) {
        super(context, request);
    }
}
