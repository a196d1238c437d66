/*
 * Gathers the settings used to create the database whose class is AppDatabase, stored under the
 * name "tv", with its defaults set in the constructor. addMigrations sends one array of migrations
 * to two places. Every start and end version goes into migrationVersions, and each migration is
 * registered with the MigrationRegistry held in tracker, so both are filled from the same input.
 */
package app.database;

import android.content.Context;

import app.migration.VersionMigration;

import com.solreza.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class DatabaseBuilder
{
    public boolean allowDestructiveFallback;
    public boolean allowMainThreadQueries;
    public final ArrayList autoMigrations;
    public final ArrayList callbacks;
    public final Context context;
    public final String databaseName;
    public final KClass databaseClass;
    public final boolean enableWriteAheadLogging;
    public Executor queryExecutor;
    public final ArrayList queryCallbacks;
    public final FilterViewHolder journalMode;
    public boolean multiInstanceEnabled;
    public final long queryTimeout;
    public final MigrationRegistry tracker;
    public Executor transactionExecutor;
    public final LinkedHashSet typeConverterClasses;
    public boolean requireMigration;
    public final LinkedHashSet migrationVersions;
    
    public DatabaseBuilder(final Context context) {
        // getClass throws NullPointerException on a null context before any field is assigned.
        context.getClass();
        this.context = context;
        this.callbacks = new ArrayList();
        this.queryCallbacks = new ArrayList();
        this.journalMode = FilterViewHolder.AUTOMATIC;
        this.queryTimeout = -1L;
        this.tracker = new MigrationRegistry(0);
        this.typeConverterClasses = new LinkedHashSet();
        this.migrationVersions = new LinkedHashSet();
        this.autoMigrations = new ArrayList();
        this.allowDestructiveFallback = true;
        this.enableWriteAheadLogging = true;
        this.databaseClass = JvmClassMappingKt.getKotlinClass(AppDatabase.class);
        this.databaseName = "tv";
    }
    
    public final void addMigrations(final VersionMigration... array) {
        for (final VersionMigration migration : array) {
            // The LinkedHashSet keeps each version once, in first-seen order; for example,
            // migrations 1 to 2 and 2 to 3 leave {1, 2, 3}.
            this.migrationVersions.add(migration.startVersion);
            this.migrationVersions.add(migration.endVersion);
        }
        // The registry is fed one migration at a time from a copy of the argument array, after all
        // versions have been recorded.
        final VersionMigration[] copy = Arrays.copyOf(array, array.length);
        final MigrationRegistry tracker = this.tracker;
        tracker.getClass();
        for (final VersionMigration migration : copy) {
            tracker.addMigration(migration);
        }
    }
}
