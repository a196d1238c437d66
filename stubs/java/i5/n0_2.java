/* Stand-in for Room's RoomOpenDelegate under its shortened name: only the members the app uses. */
package i5;

/**
 * The hooks Room runs while it opens a database: creating, dropping and checking the schema of
 * the given version.
 */
public abstract class n0_2 {
    public final int version;
    public final String identityHash;
    public final String legacyIdentityHash;

    public n0_2(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    public abstract void b(r5.a_2 connection);

    public abstract void d(r5.a_2 connection);

    public abstract void u(r5.a_2 connection);

    public abstract void v(r5.a_2 connection);

    public abstract void w(r5.a_2 connection);

    public abstract void x(r5.a_2 connection);

    /** Checks the connection's schema against the one expected. */
    public abstract f7.c0_2 y(r5.a_2 connection);
}
