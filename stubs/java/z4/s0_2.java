/* Stand-in for the media-compat MediaSessionManager.RemoteUserInfo under its shortened name: only the members the app calls. */
package z4;

import java.util.Objects;

/** Who is on the other end of a media session connection: package, process and user ids. */
public final class s0_2 {
    /** The calling package's name. */
    public final String a;
    /** The caller's process id. */
    public final int b;
    /** The caller's user id. */
    public final int c;

    public s0_2(String packageName, int pid, int uid) {
        this.a = packageName;
        this.b = pid;
        this.c = uid;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof s0_2)) {
            return false;
        }
        s0_2 that = (s0_2) other;
        return Objects.equals(a, that.a) && b == that.b && c == that.c;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }

    @Override
    public String toString() {
        return "RemoteUserInfo{" + a + ", pid=" + b + ", uid=" + c + "}";
    }
}
