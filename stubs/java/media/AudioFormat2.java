/* Stand-in for the audio download format choice: only the members the app calls. */
package media;

/** Audio file formats a track can be downloaded as. */
public enum AudioFormat2 {
    MP3,
    OPUS,
    M4A
}
