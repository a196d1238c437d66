/* Stand-in for Media3's StatsDataSource over an HTTP connection: only the members the app calls. */
package datasource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** Opens addresses and keeps the response headers and the byte count of the last one it read. */
public final class StatsReader {
    /** Response headers of the last open, by name. */
    public Map<String, java.util.List<String>> responseHeaders = Collections.emptyMap();
    public long bytesRead;

    /** Opens an address for reading; HTTP answers other than 2xx fail. */
    public InputStream open(Uri uri) throws IOException {
        // Opens the address itself over HttpURLConnection, where Media3's StatsDataSource wraps
        // another DataSource and takes the headers from it.
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        int code = connection.getResponseCode();
        responseHeaders = connection.getHeaderFields();
        if (code < 200 || code > 299) {
            connection.disconnect();
            throw new IOException("Response code: " + code);
        }
        InputStream in = connection.getInputStream();
        return new java.io.FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    bytesRead++;
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                if (n > 0) {
                    bytesRead += n;
                }
                return n;
            }
        };
    }
}
