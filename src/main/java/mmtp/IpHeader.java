/*
 * Records one UDP stream's endpoints. The address bytes are copied out of the packet buffer, so
 * the header stays valid after that buffer is reused, and the ports and context id are stored as
 * given.
 */
package mmtp;

import java.util.Arrays;

/** The address and port pair of a UDP stream inside TLV IP packets, and the stream id it got. */
public final class IpHeader {
    public final byte[] sourceAddress;
    public final byte[] destAddress;
    public final int sourcePort;
    public final int destPort;
    public final int contextId;

    /** Copies addressLength bytes of each address out of buf, from sourceOffset and destOffset. */
    public IpHeader(byte[] buf, int sourceOffset, int destOffset, int addressLength, int sourcePort, int destPort, int contextId) {
        // The same length is used for both addresses. Arrays.copyOfRange pads with zero bytes when
        // the range runs past the end of buf, and throws when the offset is beyond it.
        this.sourceAddress = Arrays.copyOfRange(buf, sourceOffset, sourceOffset + addressLength);
        this.destAddress = Arrays.copyOfRange(buf, destOffset, destOffset + addressLength);
        this.sourcePort = sourcePort;
        this.destPort = destPort;
        this.contextId = contextId;
    }
}
