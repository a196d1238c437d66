/* Stand-in for Media3's ForwardingExtractorOutput: only the members the app calls. */
package forwarding;

import extractor.FileViewHolder;
import extractor.RangePagerAdapter;
import extractor.SeekMap;

/** An extractor output that hands every call on to another one; subclasses change some of them. */
public class ForwardingExtractorOutput implements FileViewHolder {
    private final FileViewHolder output;
    /** Which of the merged forwarding roles the subclass plays; every role forwards the same way. */
    public final int kind;

    public ForwardingExtractorOutput(FileViewHolder output, int kind) {
        this.output = output;
        this.kind = kind;
    }

    @Override
    public RangePagerAdapter track(int id, int type) {
        return output.track(id, type);
    }

    @Override
    public void endTracks() {
        output.endTracks();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        output.seekMap(seekMap);
    }
}
