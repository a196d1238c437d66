/* Stand-in for Media3's ElementaryStreamReader under the name PayloadParser the MMT extractor uses; stream.EditionViewHolder is the same type. */
package l4;

import extractor.FileViewHolder;
import ts.TrackIdGenerator;
import util.DataBuffer;

/** Reads one elementary stream, packet by packet, into samples of the tracks it creates. */
public interface PayloadParser {

    /** Drops a partly read sample, as after a seek. */
    void reset();

    /** Creates the reader's track in the output, under the generator's next id. */
    void createTracks(FileViewHolder extractorOutput, TrackIdGenerator idGenerator);

    /** A packet starts; flags 2 marks random access (a key frame), timeUs is its time. */
    void packetStarted(int flags, long timeUs);

    /** Takes the packet's bytes from data's position to its limit. */
    void consume(DataBuffer data);

    /** The packet has ended. */
    void packetFinished();

    /** createTracks under the name the MMT extractor calls. */
    default void init(FileViewHolder extractorOutput, TrackIdGenerator idGenerator) {
        createTracks(extractorOutput, idGenerator);
    }

    /** The input has ended: the last packet is finished. */
    default void release() {
        packetFinished();
    }
}
