/* Stand-in for AndroidX EmojiCompat's FontRequestEmojiCompatConfig.FontRequestMetadataLoader, under its shortened name: fetches the emoji font through the framework's FontsContract. */
package u0;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;
import android.provider.FontsContract.FontFamilyResult;
import android.provider.FontsContract.FontInfo;

/** Loads the emoji font that a font request names and hands the metadata to its callback. */
public class n_2 {

    /** The context the font is fetched with. */
    public final Context a;

    /** The font request sent to the provider. */
    public final FontRequest request;

    /** Guards the callback. */
    public final Object d = new Object();

    /** The callback that gets the metadata repo or the failure, or null once cleaned up. */
    public com.bumptech.glide.f_2 h;

    public n_2(Context context, FontRequest request, com.bumptech.glide.f_2 callback) {
        this.a = context.getApplicationContext();
        this.request = request;
        this.h = callback;
    }

    /** retrieveFontInfo: asks the provider and returns its first font. */
    public h0.j_2 c() {
        FontFamilyResult result;
        try {
            result = FontsContract.fetchFonts(a, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new h0.j_2(fonts[0].getUri(), fonts[0].getResultCode());
    }

    /** cleanUp: drops the callback so no later result is delivered. */
    public void b() {
        synchronized (d) {
            // Only the callback is cleared here, while AndroidX's cleanUp also unregisters its
            // content observer and stops its pending retries.
            h = null;
        }
    }
}
