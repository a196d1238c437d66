/*
 * Holds only the two schema versions, both fixed at construction; it carries no migration steps of
 * its own.
 */
package app.migration;

/**
 * A database migration from one schema version to the next.
 */
public class VersionMigration {
    public final int startVersion;
    public final int endVersion;

    public VersionMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
