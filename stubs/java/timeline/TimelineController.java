/* Stand-in for several small Media3 and zxing-embedded helpers the shortening merged under one name; kind picks the role: 26 the DASH event-message encoder, 11 the scan result callback, otherwise a view host. */
package timeline;

import android.view.View;

import metadata.EventMessageEntry;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Role by kind: 26 encodes event messages, 11 receives scan results, others host a view. */
public final class TimelineController {

    public final int kind;
    /** The fragment or scanner view this helper belongs to. */
    public final Object host;
    /** The activity or overlay the helper draws into. */
    public final Object overlay;
    /** Kind 11: scan once, then stop. */
    public final boolean continuous;

    public TimelineController(int kind) {
        this(kind, null, null, false);
    }

    public TimelineController(int kind, Object host, Object overlay, boolean continuous) {
        this.kind = kind;
        this.host = host;
        this.overlay = overlay;
        this.continuous = continuous;
    }

    /** Kind 26: the event as an emsg box body (scheme, value, duration, id, data). */
    public byte[] encode(EventMessageEntry event) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // Strings are written as UTF-8 here; Media3's EventMessageEncoder uses
            // DataOutputStream.writeBytes, which keeps only the low byte of each char, so the two
            // differ for non-ASCII scheme or value text.
            out.write(event.schemeIdUri.getBytes(StandardCharsets.UTF_8));
            out.writeByte(0);
            out.write((event.value == null ? "" : event.value).getBytes(StandardCharsets.UTF_8));
            out.writeByte(0);
            out.writeInt((int) event.durationMs);
            out.writeInt((int) event.id);
            out.write(event.messageData);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Kind 11: hands a decoded barcode to the activity (overlay) that listens for scans. */
    public void barcodeResult(app.barcode.DecodeResult result) {
        ((barcode.BarcodeResultListener) overlay).onBarcodeResult(result);
    }

    /** The overlay as a view, for roles that host one. */
    public View overlayView() {
        return overlay instanceof View ? (View) overlay : null;
    }
}
