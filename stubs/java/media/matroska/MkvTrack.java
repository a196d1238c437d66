/* Stand-in for Media3's MatroskaExtractor.Track: only the members the app calls. */
package media.matroska;

import extractor.CryptoData;
import extractor.TrackOutput;

/** One Matroska track entry as it is read, with the output its samples go to. */
public final class MkvTrack {

    public boolean isWebm;
    public String name;
    public String codecId;
    public int number;
    /** 1 audio, 2 video, 3 text, 5 metadata, -1 unknown (Media3 track types). */
    public int type;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public boolean hasContentEncryption;
    public byte[] sampleStrippedBytes;
    public CryptoData cryptoData;
    public byte[] codecPrivate;
    public byte[] dolbyVisionConfigBytes;
    public boolean hasCryptoSettings;
    public int width = -1;
    public int height = -1;
    public int bitsPerChannel = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int projectionType = -1;
    public float projectionPoseYaw;
    public float projectionPosePitch;
    public float projectionPoseRoll;
    public byte[] projectionData;
    public int stereoMode = -1;
    public int colorSpace = -1;
    public int colorTransfer = -1;
    public int colorRange = -1;
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    public float primaryRChromaticityX = -1f;
    public float primaryRChromaticityY = -1f;
    public float primaryGChromaticityX = -1f;
    public float primaryGChromaticityY = -1f;
    public float primaryBChromaticityX = -1f;
    public float primaryBChromaticityY = -1f;
    public float whitePointChromaticityX = -1f;
    public float whitePointChromaticityY = -1f;
    public float maxMasteringLuminance = -1f;
    public float minMasteringLuminance = -1f;
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public int audioEncoding = -1;
    public int sampleRate = 8000;
    public long codecDelayNs;
    public long seekPreRollNs;
    public boolean flagForced;
    public boolean flagDefault = true;
    public String language = "eng";
    public long uid;
    /** Where the track's samples go; set once the track is complete. */
    public TrackOutput output;
}
