/* Stand-in for Media3's ParsingLoadable: only the members the app calls. */
package loader;

import java.io.IOException;
import java.io.InputStream;

/** A load that reads one address and parses what it read into {@link #result}. */
public final class ParsingTask implements LoadTask {
    /** Parses a whole response. */
    public interface Parser {
        Object parse(android.net.Uri uri, InputStream input) throws IOException;
    }

    /** Where it reads from; keeps the response headers of the last open. */
    public final datasource.StatsReader dataSource;
    public final android.net.Uri uri;
    public final Parser parser;
    /** The parsed result; null until the load completed. */
    public volatile Object result;

    public ParsingTask(datasource.StatsReader dataSource, android.net.Uri uri, Parser parser) {
        this.dataSource = dataSource;
        this.uri = uri;
        this.parser = parser;
    }

    @Override
    public void cancelLoad() {
    }

    @Override
    public void load() throws IOException {
        try (InputStream input = dataSource.open(uri)) {
            // Parses with the requested URI, while Media3 passes the data source's URI after
            // opening, which differs after a redirect.
            result = parser.parse(uri, input);
        }
    }
}
