/*
 * Reads an ISO 9660 image. open checks the volume descriptor and keeps the root record. find walks
 * a slash path from the root entry by entry, and list gives a directory's names. All reads
 * overwrite one shared 2048-byte sector array, so no data lasts in it between calls and calls must
 * not run at the same time.
 */
package disc;

import image.SacdInput;

import iso.ClipFile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds files in an ISO 9660 image: the primary volume descriptor at sector 16 gives the root
 * directory's record; directory records give each entry's extent, size, flags and name (with its
 * ";1" version dropped). Names compare without case. Fields are read little-endian, the first half
 * of ISO 9660's both-endian pairs.
 */
public final class SacdReader {
    /**
     * Shared buffer for every sector read; it must hold at least 2048 bytes and be set before
     * open.
     */
    public byte[] sector;
    /**
     * record reads extent and size through this buffer but flags straight from sector, so it must
     * wrap that same array in little-endian order.
     */
    public ByteBuffer sectorBuffer;
    public SacdInput input;
    /**
     * Set by open and the start of every find; it stays null until open succeeds.
     */
    public ClipFile root;

    /** Reads the volume descriptor; fails on an image that is not ISO 9660. */
    public void open(SacdInput input) throws IOException {
        this.input = input;
        // Sector 16 at 2048 bytes each is byte 32768, where ISO 9660 places its first volume
        // descriptor.
        input.readFully(16 * 2048L, sector, 0, 2048);
        // Type 1 marks the primary volume descriptor, and bytes 1 to 5 hold the standard
        // identifier.
        if (sector[0] != 1 || !new String(sector, 1, 5, StandardCharsets.US_ASCII).equals("CD001")) {
            throw new IOException("ISO: no ISO 9660 volume descriptor");
        }
        // The primary volume descriptor holds the root directory's record at byte 156.
        root = record(156);
    }

    /**
     * Builds an entry from the record at byte at of the current sector, so it must run before the
     * next read overwrites sector.
     */
    private ClipFile record(int at) {
        // Masking reads both as unsigned; extent 20 gives a byte offset of 40960.
        long extent = sectorBuffer.getInt(at + 2) & 0xFFFFFFFFL;
        long size = sectorBuffer.getInt(at + 10) & 0xFFFFFFFFL;
        // The entry gets one span covering the whole extent, and bit 1 (value 2) of the flags byte
        // marks a directory.
        return new ClipFile(size, new long[] {extent * 2048L}, new long[] {size}, (sector[at + 25] & 2) != 0);
    }

    /** The file or directory at a path such as "BDMV/PLAYLIST/00000.mpls", or null. */
    public ClipFile find(String path) throws IOException {
        ClipFile entry = root;
        // Each step takes the first child whose name matches without case; a name with no match
        // makes the result null.
        for (String name : path.split("/")) {
            // A file entry has no children, so a path going through one ends here with null.
            if (entry == null || !entry.directory) {
                return null;
            }
            ClipFile found = null;
            for (Object[] child : entries(entry)) {
                if (((String) child[0]).equalsIgnoreCase(name)) {
                    found = (ClipFile) child[1];
                    break;
                }
            }
            // found stays null when no child matched, and the next step or the return passes that
            // null on.
            entry = found;
        }
        return entry;
    }

    /** The names of the entries of the directory at path; empty when there is none. */
    public List<String> list(String path) throws IOException {
        List<String> names = new ArrayList<>();
        ClipFile directory = find(path);
        // A missing path or a file gives an empty list rather than null.
        if (directory != null && directory.directory) {
            for (Object[] child : entries(directory)) {
                names.add((String) child[0]);
            }
        }
        return names;
    }

    /** Name and entry pairs of a directory, without its "." and ".." records. */
    private List<Object[]> entries(ClipFile directory) throws IOException {
        List<Object[]> result = new ArrayList<>();
        // Reads the directory's extent sector by sector; a size of 4096 reads two sectors, at its
        // offset and 2048 past it.
        for (long offset = 0; offset < directory.size; offset += 2048) {
            // Only the first span is read, since record builds entries with a single extent.
            input.readFully(directory.offsets[0] + offset, sector, 0, 2048);
            int at = 0;
            // A zero length byte ends this sector's records, as records don't cross a sector
            // boundary and the rest is padding.
            while (at < 2048 && (sector[at] & 0xFF) != 0) {
                int length = sector[at] & 0xFF;
                int nameLength = sector[at + 32] & 0xFF;
                // A one-byte name of 0 or 1 is the "." or ".." record, skipped so a walk never
                // loops back on itself.
                if (!(nameLength == 1 && (sector[at + 33] == 0 || sector[at + 33] == 1))) {
                    String name = new String(sector, at + 33, nameLength, StandardCharsets.ISO_8859_1);
                    // The version suffix is cut off, so "README.TXT;1" is listed as "README.TXT"
                    // and matches a path without it.
                    int version = name.indexOf(';');
                    result.add(new Object[] {version >= 0 ? name.substring(0, version) : name, record(at)});
                }
                // Steps to the next record by this record's own length.
                at += length;
            }
        }
        return result;
    }
}
