/* Stand-in for Media3's DeviceInfo (shortened g1 package): only the members the app calls. */
package g1;

/** Where the player plays (0 local, 1 remote) and its volume range. */
public final class s_2 {
    /** A local device whose volume range is unknown. */
    public static final s_2 e = new s_2(0, 0, 0);

    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public s_2(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }
}
