/*
 * Immutable record of one clip stream as read from ProgramInfo; language is kept as the code
 * string that was read, and channelLayout is filled in for audio streams.
 */
package bluray;

/**
 * One elementary stream of a Blu-ray clip (CLPI ProgramInfo): its transport PID, language code,
 * coding type and, for audio, the channel layout code.
 */
public final class ClipEntry {
    public final int pid;
    public final String language;
    public final int codingType;
    public final int channelLayout;

    public ClipEntry(int pid, String language, int codingType, int channelLayout) {
        this.pid = pid;
        this.language = language;
        this.codingType = codingType;
        this.channelLayout = channelLayout;
    }
}
