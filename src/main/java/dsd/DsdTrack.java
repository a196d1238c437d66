/*
 * Holds one track's number, start sector, sector count and playing time as fixed values; MasterToc
 * creates them numbered from 1 in track-list order.
 */
package dsd;

/** One track of an SACD area, as its area TOC's track lists give it. */
public final class DsdTrack {
    /** The track number, from 1. */
    public final int number;
    /** The track's first sector (track_start_lsn). */
    public final long startSector;
    /** The track's length in sectors (track_length_lsn): DiscMediaSource reads it as the sector count. */
    public final long endSector;
    /** The track's playing time in microseconds. */
    public final long duration;

    public DsdTrack(int number, long startSector, long endSector, long duration) {
        this.number = number;
        this.startSector = startSector;
        this.endSector = endSector;
        this.duration = duration;
    }
}
