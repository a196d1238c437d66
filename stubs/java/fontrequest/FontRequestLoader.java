/* Stand-in for AndroidX emoji2's FontRequestMetadataLoader: only the members the app calls. */
package fontrequest;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.Executor;

import app.callbacks.ViewBundle;

/**
 * Fetches a font from its provider on an executor, maps the font file and builds the emoji
 * metadata repo from it.
 */
public class FontRequestLoader implements FontLoader {

    public final Context context;
    public final FontProviderRequest request;

    /** Guards executor. */
    public final Object lock = new Object();

    /** Where the fetch runs; set before load. */
    public Executor executor;

    public FontRequestLoader(Context context, FontProviderRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(LoadCallback callback) {
        Executor runOn;
        synchronized (lock) {
            runOn = executor;
        }
        // A null executor fails here with a NullPointerException; emoji2's loader makes its own
        // background executor when none was set.
        runOn.execute(() -> {
            try {
                FontRequest fontRequest = new FontRequest(request.providerAuthority, request.providerPackage,
                        request.query, request.certificates);
                // The platform FontsContract used here exists only from API level 26; emoji2 goes
                // through FontsContractCompat instead.
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, fontRequest);
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                FontsContract.FontInfo[] fonts = result.getFonts();
                if (fonts == null || fonts.length == 0) {
                    throw new RuntimeException("fetchFonts failed (empty result)");
                }
                FontsContract.FontInfo font = fonts[0];
                if (font.getResultCode() != 0) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + font.getResultCode() + ")");
                }
                Typeface typeface = FontsContract.buildTypeface(context, null, new FontsContract.FontInfo[]{font});
                MappedByteBuffer buffer;
                try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.getUri(), "r");
                     FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                    FileChannel channel = in.getChannel();
                    buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                }
                if (typeface == null || buffer == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                callback.onLoaded(new ViewBundle(typeface, com.bumptech.glide.h_2.T(buffer)));
            } catch (Throwable error) {
                callback.onFailed(error);
            }
        });
    }
}
