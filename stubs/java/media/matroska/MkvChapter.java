/* Stand-in for the chapter record of Media3's Matroska reader: only the members the app calls. */
package media.matroska;

/** One Matroska chapter atom as it is read: uid, times in ns, title, language and flags. */
public final class MkvChapter {

    public long uid;
    public long startTime = -9223372036854775807L;
    public long endTime = -9223372036854775807L;
    public boolean hidden;
    public String title;
    public String language;
    /** The track the chapter belongs to, or 0 for all. */
    public long trackNumber;
}
