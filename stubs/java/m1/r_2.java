/* Stand-in for Media3's FileDataSource.Factory (shortened m1 package): only the members the app calls. */
package m1;

import java.io.IOException;

/** Makes data sources that read a local file. */
public final class r_2 implements g_2 {
    @Override
    public h_2 m() {
        return new FileSource();
    }

    /**
     * A file source. The app opens no file through h_2 (it has no open), so a source made here has
     * nothing to read: it is at the end of its input at once.
     */
    private static final class FileSource implements h_2 {
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return -1;
        }

        @Override
        public void close() throws IOException {
        }
    }
}
