/* Stand-in for Media3's MediaSession.ControllerInfo under its shortened name: only the members the app calls. */
package y4;

import android.os.Bundle;

import java.util.Objects;

/** A controller connected to a session: who it is, which versions it speaks and how to reach it. */
public final class d2_2 extends sessions.ControllerInfo {
    /** Who the controller is: package, pid and uid. */
    public final z4.s0_2 a;
    /** The controller library's version. */
    public final int libraryVersion;
    /** Hints the controller gave when it connected. */
    public final Bundle connectionHints;

    public d2_2(z4.s0_2 remoteUserInfo, int libraryVersion, int interfaceVersion, boolean trusted, Object callback,
            Bundle connectionHints) {
        super(interfaceVersion, trusted, callback);
        this.a = remoteUserInfo;
        this.libraryVersion = libraryVersion;
        this.connectionHints = connectionHints == null ? Bundle.EMPTY : connectionHints;
    }

    /** The controller's package name. */
    public String getPackageName() {
        return a.a;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof d2_2)) {
            return false;
        }
        d2_2 that = (d2_2) other;
        if (callback != null || that.callback != null) {
            return Objects.equals(callback, that.callback);
        }
        return a.equals(that.a);
    }

    @Override
    public int hashCode() {
        return Objects.hash(callback, a);
    }

    @Override
    public String toString() {
        return "ControllerInfo {pkg=" + a.a + ", uid=" + a.c + "}";
    }
}
