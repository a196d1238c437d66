/* Stand-in for Media3's ForwardingTrackOutput: only the members the app calls. */
package extractor;

import j1.ParsableByteArray;

/** A track output that hands every call on to another one; subclasses change some of them. */
public class DelegatingTrackOutput implements RangePagerAdapter {
    private final RangePagerAdapter delegate;

    public DelegatingTrackOutput(RangePagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void format(media.Format format) {
        delegate.format(format);
    }

    @Override
    public void sampleData(int length, ParsableByteArray data) {
        // sampleDataPart is dropped on this path, where Media3's ForwardingTrackOutput passes it
        // to the delegate.
        delegate.sampleData(length, data);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }

    @Override
    public void durationUs(long durationUs) {
        delegate.durationUs(durationUs);
    }
}
