/* Stand-in for Media3's CEA-608/708 caption helper (shortened t2 package): only the members the app calls. */
package t2;

import j1.ParsableByteArray;

/**
 * Hands closed-caption data carried in video streams to caption tracks: from H.264/H.265 SEI
 * messages (d) and from bare cc_data blocks (e), as ATSC A/53 lays them out.
 */
public final class a_2 {
    /** SEI payload type of registered ITU-T T.35 user data. */
    private static final int PAYLOAD_USER_DATA_REGISTERED = 4;
    /** T.35 country code of the United States. */
    private static final int COUNTRY_USA = 0xB5;
    /** Provider code of ATSC user data, followed by a user identifier. */
    private static final int PROVIDER_ATSC = 0x31;
    /** Provider code of DirecTV user data, followed by one extra byte after the type code. */
    private static final int PROVIDER_DIRECTV = 0x2F;
    /** The ATSC user identifier "GA94". */
    private static final int USER_ID_GA94 = 0x47413934;
    /** User data type code of cc_data. */
    private static final int TYPE_CC_DATA = 3;
    /** Buffer flag of a key frame (every caption sample is one). */
    private static final int FLAG_KEY_FRAME = 1;
    private static final long TIME_UNSET = -9223372036854775807L;

    private a_2() {
    }

    /** Reads the SEI messages in seiBuffer and sends the caption data of each to every output. */
    public static void d(long presentationTimeUs, ParsableByteArray seiBuffer, j0_2[] outputs) {
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readSeiValue(seiBuffer);
            int payloadSize = readSeiValue(seiBuffer);
            int next = seiBuffer.position + payloadSize;
            if (payloadSize < 0 || payloadSize > seiBuffer.bytesLeft()) {
                // A broken size ends the buffer.
                next = seiBuffer.limit;
            } else if (payloadType == PAYLOAD_USER_DATA_REGISTERED && payloadSize >= 8) {
                int country = seiBuffer.readUnsignedByte();
                int provider = seiBuffer.readUnsignedShort();
                int userId = provider == PROVIDER_ATSC ? seiBuffer.readInt() : 0;
                int typeCode = seiBuffer.readUnsignedByte();
                if (provider == PROVIDER_DIRECTV) {
                    seiBuffer.skipBytes(1);
                }
                boolean captions = country == COUNTRY_USA && typeCode == TYPE_CC_DATA
                        && ((provider == PROVIDER_ATSC && userId == USER_ID_GA94) || provider == PROVIDER_DIRECTV);
                if (captions) {
                    e(presentationTimeUs, seiBuffer, outputs);
                }
            }
            seiBuffer.setPosition(next);
        }
    }

    /** Sends the cc_data block at ccData's position (flags byte, em_data, triplets) to every output. */
    public static void e(long presentationTimeUs, ParsableByteArray ccData, j0_2[] outputs) {
        int flags = ccData.readUnsignedByte();
        // process_cc_data_flag: without it the block carries nothing to show.
        if ((flags & 0x40) == 0) {
            return;
        }
        int length = (flags & 0x1F) * 3;
        ccData.skipBytes(1);
        int start = ccData.position;
        for (j0_2 output : outputs) {
            ccData.setPosition(start);
            output.sampleData(ccData, length);
            if (presentationTimeUs != TIME_UNSET) {
                output.sampleMetadata(presentationTimeUs, FLAG_KEY_FRAME, length, 0);
            }
        }
    }

    /** An SEI type or size: a run of 0xFF bytes, each adding 255, ended by a smaller byte; -1 if the buffer ends first. */
    private static int readSeiValue(ParsableByteArray buffer) {
        int value = 0;
        while (buffer.bytesLeft() > 0) {
            int b = buffer.readUnsignedByte();
            value += b;
            if (b != 0xFF) {
                return value;
            }
        }
        return -1;
    }
}
