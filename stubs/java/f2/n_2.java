/* Stand-in for Media3's SegmentDownloader.SegmentDownloadRunnable (shortened f2 package): only the members the app calls. */
package f2;

/** The download of one segment of a progressive download: its downloader and the segment's data spec. */
public final class n_2 {
    public final o_2 p;
    public final m1.n_2 n;

    public n_2(o_2 downloader, m1.n_2 spec) {
        this.p = downloader;
        this.n = spec;
    }
}
