/* Stand-in for Media3's AacUtil under the name extractor.DanmakuUtils the MMT reader uses: only the members the app calls. */
package extractor;

import audio.AudioConfig;

import media.ParserException;

/** Reads AAC AudioSpecificConfig data (ISO/IEC 14496-3). */
public final class DanmakuUtils {
    private static final int[] SAMPLE_RATES = {
        96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };
    /**
     * Configuration 0 maps to -1 here, so parsing throws for it, where Media3's AacUtil maps it to
     * a channel count of 0.
     */
    private static final int[] CHANNEL_COUNTS = {-1, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    /** The object types of SBR and of parametric stereo, which carry an extension set-up. */
    private static final int AUDIO_OBJECT_TYPE_SBR = 5;
    private static final int AUDIO_OBJECT_TYPE_PS = 29;

    private DanmakuUtils() {
    }

    /** The sample rate, channel count and codecs string of an AudioSpecificConfig. */
    public static AudioConfig parseAudioSpecificConfig(byte[] config) throws ParserException {
        BitReader bits = new BitReader(config);
        int audioObjectType = readAudioObjectType(bits);
        int sampleRate = readSampleRate(bits);
        int channelConfiguration = bits.read(4);
        String codecs = "mp4a.40." + audioObjectType;
        if (audioObjectType == AUDIO_OBJECT_TYPE_SBR || audioObjectType == AUDIO_OBJECT_TYPE_PS) {
            // The extension sample rate replaces the core one, and the core object type follows.
            sampleRate = readSampleRate(bits);
            audioObjectType = readAudioObjectType(bits);
            if (audioObjectType == 22) {
                channelConfiguration = bits.read(4);
            }
        }
        int channelCount = CHANNEL_COUNTS[channelConfiguration];
        if (channelCount == -1) {
            throw new ParserException("Unsupported channel configuration " + channelConfiguration, null, true);
        }
        return new AudioConfig(sampleRate, channelCount, codecs);
    }

    private static int readAudioObjectType(BitReader bits) throws ParserException {
        int type = bits.read(5);
        return type == 31 ? 32 + bits.read(6) : type;
    }

    private static int readSampleRate(BitReader bits) throws ParserException {
        int index = bits.read(4);
        if (index == 0xF) {
            return bits.read(24);
        }
        if (index >= SAMPLE_RATES.length) {
            throw new ParserException("Invalid sample rate index " + index, null, true);
        }
        return SAMPLE_RATES[index];
    }

    /** Reads big-endian bit fields from a byte array. */
    private static final class BitReader {
        private final byte[] data;
        private int bitPosition;

        BitReader(byte[] data) {
            this.data = data;
        }

        int read(int count) throws ParserException {
            if (bitPosition + count > data.length * 8) {
                throw new ParserException("AudioSpecificConfig too short", null, true);
            }
            int value = 0;
            for (int i = 0; i < count; i++, bitPosition++) {
                value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
            }
            return value;
        }
    }
}
