/* Stand-in for Media3's ElementaryStreamReader under the name EditionViewHolder the MMT readers use: only the members the app calls. */
package stream;

import extractor.FileViewHolder;
import ts.TrackIdGenerator;
import util.DataBuffer;

/** Turns the payload of one elementary stream's packets into a track's samples. */
public interface EditionViewHolder {

    /** Forgets any partial sample, as after a seek. */
    void reset();

    /** Makes the reader's tracks on extractorOutput, with ids from idGenerator. */
    void createTracks(FileViewHolder extractorOutput, TrackIdGenerator idGenerator);

    /** A packet begins; its samples take timeUs. */
    void packetStarted(int flags, long timeUs);

    /** Takes all the bytes left in data as the packet's payload. */
    void consume(DataBuffer data);

    /** The packet has ended. */
    void packetFinished();
}
