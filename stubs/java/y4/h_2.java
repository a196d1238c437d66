/* Stand-in for Media3's ConnectionRequest under its shortened name: only the members the app calls. */
package y4;

import android.os.Bundle;

/** What a controller sends when it asks to connect: its versions, package, pid and hints. */
public final class h_2 {
    /** The controller library's version. */
    public final int a;
    /** The controller's interface version. */
    public final int b;
    /** The controller's package name. */
    public final String c;
    /** The controller's process id. */
    public final int d;
    /** The controller's connection hints. */
    public final Bundle e;

    public h_2(int libraryVersion, int interfaceVersion, String packageName, int pid, Bundle connectionHints) {
        this.a = libraryVersion;
        this.b = interfaceVersion;
        this.c = packageName;
        this.d = pid;
        this.e = connectionHints;
    }
}
