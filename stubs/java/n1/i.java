/* Stand-in for Media3's CacheWriter.ProgressListener (shortened n1 package). */
package n1;

/** Told how far caching of a request has got. */
public interface i {
    void c(long requestLength, long bytesCached, long newBytesCached);
}
