/*
 * Checks the builder's default database name and how addMigrations files migrations by their start
 * and end versions. Versions are collected once each, in order. Migrations are indexed by start
 * version and then by end version.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.migration.VersionMigration;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "tv" database's builder: its defaults, and the migrations it registers by version. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseBuilderTest {
    @Test
    public void registersMigrationsByStartAndEndVersion() {
        // A builder made with only a context names its database "tv".
        DatabaseBuilder builder = new DatabaseBuilder(RuntimeEnvironment.getApplication());
        assertEquals("tv", builder.databaseName);

        VersionMigration oneToTwo = new VersionMigration(1, 2);
        VersionMigration twoToThree = new VersionMigration(2, 3);
        VersionMigration oneToTwoAgain = new VersionMigration(1, 2);
        // Three migrations are added, two of them over the same 1 to 2 step.
        builder.addMigrations(oneToTwo, twoToThree, oneToTwoAgain);

        // Each start and end version appears once, in first-seen order: 1 and 2 from the first
        // migration, then 3 from the second.
        assertEquals(List.of(1, 2, 3), List.copyOf(builder.migrationVersions));
        // Only versions 1 and 2 start a migration, so they are the outer keys. The inner map goes
        // from end version to the migration.
        Map<Integer, Map<Integer, VersionMigration>> byStart = builder.tracker.hostToHostEpisodes;
        assertEquals(List.of(1, 2), List.copyOf(byStart.keySet()));
        // A second migration over the same versions replaces the first.
        assertSame(oneToTwoAgain, byStart.get(1).get(2));
        assertSame(twoToThree, byStart.get(2).get(3));
    }
}
