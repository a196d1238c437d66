/*
 * Unlike an RFC 8484 server, which must also accept POST, this one reads only the dns parameter of
 * a GET, and every address it answers has a fixed TTL of 60 seconds.
 */
package server;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for a DNS-over-HTTPS server (RFC 8484, GET with "dns"): it reads the query's name and
 * type and answers the A or AAAA addresses that this machine's resolver gives for the name. The
 * names it was asked, in order, are kept in {@link #queried}.
 */
public final class DnsRoutes {

    public static final List<String> queried = new ArrayList<>();

    private DnsRoutes() {
    }

    public static NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session) {
        ByteBuffer query = ByteBuffer.wrap(Base64.getUrlDecoder().decode(session.getParms().get("dns")));
        query.position(12);
        StringBuilder name = new StringBuilder();
        for (int length; (length = query.get() & 0xff) != 0; ) {
            if (name.length() > 0) name.append('.');
            byte[] label = new byte[length];
            query.get(label);
            name.append(new String(label));
        }
        int type = query.getShort() & 0xffff;
        int questionEnd = query.position() + 2;
        synchronized (queried) {
            queried.add(name.toString());
        }
        List<byte[]> addresses = new ArrayList<>();
        int rcode = 0;
        try {
            for (InetAddress address : InetAddress.getAllByName(name.toString())) {
                if ((address instanceof Inet4Address) == (type == 1)) addresses.add(address.getAddress());
            }
        } catch (UnknownHostException e) {
            rcode = 3;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = query.array();
        out.write(bytes, 0, 2);
        out.write(0x81);
        out.write(0x80 | rcode);
        out.write(bytes, 4, 2);
        out.write(0);
        out.write(addresses.size());
        out.write(bytes, 8, 4);
        out.write(bytes, 12, questionEnd - 12);
        for (byte[] address : addresses) {
            out.writeBytes(new byte[]{(byte) 0xc0, 12, 0, (byte) type, 0, 1, 0, 0, 0, 60, 0, (byte) address.length});
            out.writeBytes(address);
        }
        byte[] answer = out.toByteArray();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/dns-message",
                new ByteArrayInputStream(answer), answer.length);
    }
}
