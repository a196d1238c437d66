/*
 * Keeps one insertion-ordered map that its methods fill in two different shapes. addEntryIfAbsent
 * keys IndexEntry values by their first id, and mergeEntries joins the int, keys, starts and ids
 * arrays of those entries, in insertion order, into one IndexEntry. addMigration instead keys by
 * start version and stores a TreeMap from end version to migration. Because mergeEntries casts
 * every value to IndexEntry, an instance filled through addMigration must not be merged.
 */
package app.database;

import android.util.Log;

import app.index.IndexEntry;
import app.migration.VersionMigration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationRegistry {
    public final LinkedHashMap hostToHostEpisodes;

    public MigrationRegistry(int kind) {
        // Both variants start out with an empty map.
        switch (kind) {
            case 1:
                hostToHostEpisodes = new LinkedHashMap<>();
                return;
            default:
                hostToHostEpisodes = new LinkedHashMap<>();
                return;
        }
    }

    /**
     * The first id is the key. An entry with no ids is skipped, and a later entry whose first id
     * is already present is ignored, so with ids {7, 9} and then {7, 3} only the first entry
     * stays.
     */
    public void addEntryIfAbsent(IndexEntry entry) {
        long[] longs = entry.ids;
        if (longs.length > 0) {
            if (!this.hostToHostEpisodes.containsKey(Long.valueOf(longs[0]))) {
                this.hostToHostEpisodes.put(Long.valueOf(entry.ids[0]), entry);
            }
        }
    }

    /**
     * Migrations that share a start version go into one TreeMap ordered by end version. Adding the
     * same start and end pair again replaces the old migration and logs a warning under the tag
     * ROOM.
     */
    public void addMigration(VersionMigration migration) {
        int startVersion = migration.startVersion;
        int endVersion = migration.endVersion;

        LinkedHashMap<Integer, TreeMap<Integer, VersionMigration>> hostToHostEpisodesFlat = this.hostToHostEpisodes;
        Object alertParams = hostToHostEpisodesFlat.get(Integer.valueOf(startVersion));
        if (alertParams == null) {
            TreeMap<Integer, VersionMigration> hostToHostEpisodesNested = new TreeMap();
            hostToHostEpisodesFlat.put(Integer.valueOf(startVersion), hostToHostEpisodesNested);
            alertParams = hostToHostEpisodesNested;
        }
        TreeMap<Integer, VersionMigration> alertParams2 = (TreeMap) alertParams;
        if (alertParams2.containsKey(Integer.valueOf(endVersion))) {
            StringBuilder sb = new StringBuilder("Overriding migration ");
            sb.append(((TreeMap) alertParams2).get(Integer.valueOf(endVersion)));
            sb.append(" with ");
            sb.append(migration);
            Log.w("ROOM", sb.toString());
        }
        alertParams2.put(Integer.valueOf(endVersion), migration);
    }

    public IndexEntry mergeEntries() {
        ArrayList mInts = new ArrayList();
        ArrayList mKeys = new ArrayList();
        ArrayList mStarts = new ArrayList();
        ArrayList mIds = new ArrayList();
        // The four lists are filled in the same pass, so position i in each list belongs to the
        // same entry.
        for (IndexEntry entry : (Collection<IndexEntry>) this.hostToHostEpisodes.values()) {
            mInts.add(entry.ints);
            mKeys.add(entry.keys);
            mStarts.add(entry.starts);
            mIds.add(entry.ids);
        }

        int[][] ints = (int[][])mInts.toArray(new int[mInts.size()][]);
        // The lengths are summed as a long, so a total above Integer.MAX_VALUE shows up as a
        // mismatch with its int cast, which is passed along with the message below.
        long total = 0L;
        for (int[] mIntsArrayItem : ints) {
            total += (long) mIntsArrayItem.length;
        }
        int iLength = (int) total;
        com.bumptech.glide.h_2.l("the total number of elements (%s) in the arrays must fit in an int", total, total == iLength);
        int[] resultInts = new int[iLength];
        int iPos = 0;
        for (int[] mIntsArrayItem : ints) {
            System.arraycopy(mIntsArrayItem, 0, resultInts, iPos, mIntsArrayItem.length);
            iPos += mIntsArrayItem.length;
        }

        long[] resultKeys = com.bumptech.glide.d_2.j((long[][]) mKeys.toArray(new long[mKeys.size()][]));
        long[] resultStarts = com.bumptech.glide.d_2.j((long[][]) mStarts.toArray(new long[mStarts.size()][]));
        long[] resultIds = com.bumptech.glide.d_2.j((long[][]) mIds.toArray(new long[mIds.size()][]));

        return new IndexEntry(resultInts, resultKeys, resultStarts, resultIds);
    }
}
