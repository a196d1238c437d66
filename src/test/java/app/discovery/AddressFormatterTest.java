/*
 * Checks that AddressFormatter, given the subnet prefix, turns each host number into that host's
 * URL on port 9978.
 */
package app.discovery;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;

/** The addresses a LAN scan probes: every host of the /24, on the scan port. */
public class AddressFormatterTest {
    @Test
    public void buildsTheScanAddressesOfTheSubnet() {
        // IntStream.range excludes its end, so 1 to 255 gives 255 addresses, from .1 at index 0 to
        // .255 at index 254.
        List<Object> addresses = IntStream.range(1, 256).mapToObj(new AddressFormatter("http://127.0.0.", 0)).toList();
        assertEquals(255, addresses.size());
        assertEquals("http://127.0.0.1:9978", addresses.get(0));
        assertEquals("http://127.0.0.255:9978", addresses.get(254));
    }
}
