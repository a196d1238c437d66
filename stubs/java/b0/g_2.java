/* Stand-in for AndroidX Core's TypefaceCompat implementation, under its shortened name: builds a typeface from a provider's font file. */
package b0;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Makes typefaces from font files that a font provider gives. */
public class g_2 {

    /** The implementation in use. */
    public static final g_2 a = new g_2();

    /** createFromFontInfo: the typeface of the first usable font, or null when none opens. */
    public Typeface g(Context context, h0.j_2[] fonts, int style) {
        for (h0.j_2 font : fonts) {
            if (font.e != 0) {
                continue;
            }
            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(font.a, "r", null)) {
                if (descriptor == null) {
                    continue;
                }
                // Unlike TypefaceCompat, ignores style, weight, italic and TTC index and returns
                // the first font that opens.
                return new Typeface.Builder(descriptor.getFileDescriptor()).build();
            } catch (IOException | RuntimeException e) {
                // try the next font
            }
        }
        return null;
    }
}
