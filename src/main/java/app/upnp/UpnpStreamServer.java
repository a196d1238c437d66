/*
 * A small HTTP/1.1 server for jUPnP. init binds the socket, and jUPnP then runs the accept loop in
 * run. Each accepted socket becomes an Exchange on the router's stream server executor. An
 * Exchange parses one request by hand, lets UpnpStream.process produce the answer, then writes it
 * and closes the socket. init must come before run and getPort, since both use serverSocket.
 */
package app.upnp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.jupnp.model.message.Connection;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.Router;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.UpnpStream;

/**
 * Takes the HTTP requests devices send to this control point, above all GENA event NOTIFYs, and
 * hands each to jUPnP's protocols through the router. One request per connection.
 */
public final class UpnpStreamServer implements StreamServer<UpnpStreamServerConfiguration> {

    public final UpnpStreamServerConfiguration configuration;
    /**
     * Null until init binds it.
     */
    public ServerSocket serverSocket;
    public Router router;
    /**
     * Volatile so the accept thread sees the write made by stop.
     */
    public volatile boolean stopped;

    public UpnpStreamServer(UpnpStreamServerConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public synchronized void init(InetAddress bindAddress, Router router) throws InitializationException {
        try {
            this.router = router;
            this.serverSocket = new ServerSocket();
            this.serverSocket.bind(new InetSocketAddress(bindAddress, configuration.getListenPort()));
        } catch (IOException e) {
            throw new InitializationException("Could not bind the UPnP stream server to " + bindAddress, e);
        }
    }

    /** The accept loop; jUPnP runs it on its stream server executor once init has bound the socket. */
    @Override
    public void run() {
        // Checked only between accepts; a blocked accept ends through the exception that stop's
        // close causes.
        while (!stopped) {
            Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                // A closed socket ends the loop; stop() closes it.
                return;
            }
            // Handing each socket off keeps the loop free to accept the next device at once.
            router.getConfiguration().getStreamServerExecutorService().execute(new Exchange(router, socket));
        }
    }

    @Override
    public synchronized int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public synchronized void stop() {
        // Set before the close, so no accept starts after an exchange that slips in between.
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // Closing only ends the accept loop; there is nothing else to undo.
        }
    }

    @Override
    public UpnpStreamServerConfiguration getConfiguration() {
        return configuration;
    }

    /** One connection: reads the request, lets jUPnP answer it, writes the answer and closes. */
    static final class Exchange extends UpnpStream implements Connection {
        final Socket socket;

        Exchange(Router router, Socket socket) {
            super(router.getProtocolFactory());
            this.socket = socket;
        }

        @Override
        public void run() {
            // The socket closes when run ends, whatever happens, so each connection carries one
            // request.
            try (Socket s = socket) {
                InputStream in = new BufferedInputStream(s.getInputStream());
                StreamRequestMessage request = readRequest(in);
                // A missing or malformed request line skips process altogether, and a null answer
                // from process is treated the same: both become 404 Not Found.
                StreamResponseMessage response = request == null ? null : process(request);
                if (response == null) {
                    response = new StreamResponseMessage(UpnpResponse.Status.NOT_FOUND);
                }
                writeResponse(s.getOutputStream(), response);
                // responseSent and responseException are UpnpStream's hooks for telling jUPnP how
                // the exchange ended.
                responseSent(response);
            } catch (Exception e) {
                // Any failure ends here, such as a bad Content-Length or a short body. The socket
                // then closes without an answer unless one was already written.
                responseException(e);
            }
        }

        StreamRequestMessage readRequest(InputStream in) throws IOException {
            // A line like "NOTIFY /event HTTP/1.1" gives the method in parts[0] and the path in
            // parts[1]; the version is ignored.
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return null;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                return null;
            }
            UpnpHeaders headers = new UpnpHeaders();
            int contentLength = 0;
            String line;
            // Headers run until the first empty line; a line with no colon, or one starting with
            // it, is skipped.
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                headers.add(name, value);
                if (name.equalsIgnoreCase("Content-Length")) {
                    // A non-numeric value throws NumberFormatException, which run reports through
                    // responseException.
                    contentLength = Integer.parseInt(value);
                }
            }
            InetSocketAddress local = (InetSocketAddress) socket.getLocalSocketAddress();
            // The request carries only a path, so a full URI is rebuilt from the local address and
            // port it arrived on.
            URI uri = URI.create("http://" + local.getAddress().getHostAddress() + ":" + local.getPort() + parts[1]);
            StreamRequestMessage request = new StreamRequestMessage(UpnpRequest.Method.getByHttpName(parts[0]), uri);
            request.setHeaders(headers);
            // Lets jUPnP ask this Exchange for the remote and local addresses.
            request.setConnection(this);
            if (contentLength > 0) {
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                int read = 0;
                // Exactly Content-Length bytes are read, and any bytes after them are left unread.
                // With no Content-Length the body stays empty.
                while (read < contentLength) {
                    int c = in.read();
                    if (c < 0) {
                        throw new IOException("Request body ends after " + read + " of " + contentLength + " bytes");
                    }
                    received.write(c);
                    read++;
                }
                byte[] body = received.toByteArray();
                // Text bodies, such as event XML, are kept as characters, others as bytes.
                if (request.isContentTypeMissingOrText()) {
                    request.setBodyCharacters(body);
                } else {
                    request.setBody(UpnpMessage.BodyType.BYTES, body);
                }
            }
            return request;
        }

        /**
         * "Host: x\r\n" gives "Host: x": both CRLF and bare LF end a line and every \r is dropped.
         * The result is null only when the stream ended before any byte, and ISO-8859-1 maps each
         * byte to one char.
         */
        static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    line.write(c);
                }
            }
            if (c == -1 && line.size() == 0) {
                return null;
            }
            return line.toString(StandardCharsets.ISO_8859_1.name());
        }

        static void writeResponse(OutputStream out, StreamResponseMessage response) throws IOException {
            UpnpResponse status = response.getOperation();
            byte[] body = response.hasBody() ? response.getBodyBytes() : new byte[0];
            StringBuilder head = new StringBuilder()
                    .append("HTTP/1.1 ").append(status.getStatusCode()).append(' ')
                    .append(status.getStatusMessage()).append("\r\n");
            for (Map.Entry<String, List<String>> header : response.getHeaders().entrySet()) {
                // Dropped because both are written below from the body actually sent.
                if (header.getKey().equalsIgnoreCase("Content-Length")
                        || header.getKey().equalsIgnoreCase("Connection")) {
                    continue;
                }
                for (String value : header.getValue()) {
                    head.append(header.getKey()).append(": ").append(value).append("\r\n");
                }
            }
            // An answer without a body still sends Content-Length: 0.
            head.append("Content-Length: ").append(body.length).append("\r\n");
            // Tells the device not to reuse the socket, which run closes anyway.
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        }

        @Override
        public boolean isOpen() {
            // Open until run's try-with-resources closes the socket.
            return !socket.isClosed();
        }

        @Override
        public InetAddress getRemoteAddress() {
            return socket.getInetAddress();
        }

        @Override
        public InetAddress getLocalAddress() {
            return socket.getLocalAddress();
        }
    }
}
