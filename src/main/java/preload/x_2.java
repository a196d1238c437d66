package preload;

/** Told how far a download has got (Media3 Downloader.ProgressListener under its shortened name). */
public interface x_2 {
    /**
     * @param contentLength total length in bytes, or -1 when unknown
     * @param bytesDownloaded bytes done so far
     * @param percentDownloaded percent done, or -1 when the length is unknown or zero
     */
    void a(long contentLength, long bytesDownloaded, float percentDownloaded);
}
