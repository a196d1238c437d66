/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import android.net.Uri;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/** A media item's DRM setup (Media3 MediaItem.DrmConfiguration). */
public final class q0_2 {
    /** DRM scheme. */
    public final UUID a;
    /** License server address. */
    public final Uri b;
    /** License request headers. */
    public final x9.z0_2 c;
    public final boolean d;
    /** Whether clear content plays before keys arrive. */
    public final boolean e;
    /** Whether the default license address is always used. */
    public final boolean f;
    /** Track types that get a session even when clear. */
    public final x9.w0_2 g;
    /** Offline key set id. */
    public final byte[] h;

    public q0_2(p0_2 builder) {
        // This stub makes no checks here, whereas Media3 requires a scheme and throws when
        // force-default is set without a license URI.
        this.a = (UUID) builder.d;
        this.b = (Uri) builder.e;
        this.c = builder.f;
        this.d = builder.g;
        this.e = builder.h;
        this.f = builder.i;
        this.g = builder.j;
        this.h = builder.k;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof q0_2)) {
            return false;
        }
        q0_2 other = (q0_2) o;
        return Objects.equals(a, other.a) && Objects.equals(b, other.b) && Objects.equals(c, other.c)
                && d == other.d && e == other.e && f == other.f && Objects.equals(g, other.g)
                && Arrays.equals(h, other.h);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f, g, Arrays.hashCode(h));
    }
}
