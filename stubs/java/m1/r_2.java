/* Stand-in for Media3's FileDataSource.Factory (shortened m1 package): only the members the app calls. */
package m1;

import java.io.IOException;

/** Makes data sources that read a local file. */
public final class r_2 implements g_2 {
    @Override
    public h_2 m() {
        return new FileSource();
    }

    /** A file source: open reads the spec's range of the file at the URI's path. */
    private static final class FileSource implements h_2 {
        private java.io.RandomAccessFile file;
        private long remaining;

        @Override
        public long open(n_2 dataSpec) throws IOException {
            file = new java.io.RandomAccessFile(dataSpec.a.getPath(), "r");
            // A position past the end gives 0 bytes here; Media3's FileDataSource throws a
            // position-out-of-range error instead.
            long available = Math.max(0L, file.length() - dataSpec.f);
            remaining = dataSpec.g == -1 ? available : Math.min(dataSpec.g, available);
            file.seek(dataSpec.f);
            return remaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (file == null || remaining == 0) {
                return -1;
            }
            int count = file.read(buffer, offset, (int) Math.min(length, remaining));
            if (count > 0) {
                remaining -= count;
            }
            return count;
        }

        @Override
        public void close() throws IOException {
            if (file != null) {
                file.close();
                file = null;
            }
        }
    }
}
