/*
 * Tests each DanmakuFormatParser format and BracketDanmakuParser on small in-memory inputs. Each
 * test builds bytes in the format, checks that probe accepts them (and, for some, rejects a
 * foreign input), then parses and checks each item's text, time in milliseconds and colour. Items
 * come back sorted by time whatever their order in the input, and colours come back with full
 * alpha, so 255 becomes 0xFF0000FF. Protobuf inputs are put together by hand with field and
 * concat.
 */
package danmaku.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.danmaku.DanmakuItem;

/** Each danmaku file format is probed and parsed to a time-sorted list of items. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuFormatParserTest {

    private static boolean probe(DanmakuFormatParser parser, byte[] data) throws IOException {
        // probe gets a BufferedInputStream, which supports mark and reset; parse takes the plain
        // stream.
        return parser.probe(new BufferedInputStream(new ByteArrayInputStream(data)));
    }

    private static List<DanmakuItem> parse(DanmakuFormatParser parser, byte[] data) throws IOException {
        return parser.parse(new ByteArrayInputStream(data));
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A protobuf length-delimited field: tag, one-byte length, bytes. */
    private static byte[] field(int number, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tag byte: the field number shifted left three bits, with wire type 2; field 6 gives (6
        // << 3) | 2 = 50, and one byte holds the tag only for field numbers up to 15.
        out.write((number << 3) | 2);
        // A single length byte holds values only up to 127, enough for these short test values.
        out.write(value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] protobufElement(String content, String seconds, String color) {
        // An element is field 2 holding content in field 2, time in seconds in field 6 and colour
        // in field 8, all as strings.
        return field(2, concat(field(2, utf8(content)), field(6, utf8(seconds)), field(8, utf8(color))));
    }

    @Test
    public void xmlItemsAreSortedByTime() throws IOException {
        // The entries are out of order; in p the first value is the time in seconds and the fourth
        // the colour as a decimal RGB number.
        byte[] data = utf8("<?xml version=\"1.0\"?><i><d p=\"2.5,1,25,255\">late</d>"
                + "<d p=\"1.5,1,25,16777215\">hi</d></i>");
        assertTrue(probe(DanmakuFormatParser.XML_FORMAT, data));
        List<DanmakuItem> items = parse(DanmakuFormatParser.XML_FORMAT, data);
        assertEquals(2, items.size());
        assertEquals("hi", items.get(0).text);
        // 1.5 s gives 1500 ms; 16777215 is 0xFFFFFF, which becomes 0xFFFFFFFF with alpha added.
        assertEquals(1500, items.get(0).time);
        assertEquals(0xFFFFFFFF, items.get(0).color);
        assertEquals("late", items.get(1).text);
        assertEquals(0xFF0000FF, items.get(1).color);
    }

    @Test
    public void protobufElementsGiveTextTimeAndColor() throws IOException {
        // The elements are out of order, one with a "#RRGGBB" colour and one with a decimal
        // colour; the list is wrapped in field 6.
        byte[] list = concat(protobufElement("second", "3.25", "#FF0000"), protobufElement("first", "1", "255"));
        byte[] data = field(6, list);
        assertTrue(probe(DanmakuFormatParser.PROTOBUF_FORMAT, data));
        assertFalse(probe(DanmakuFormatParser.PROTOBUF_FORMAT, utf8("<i></i>")));
        List<DanmakuItem> items = parse(DanmakuFormatParser.PROTOBUF_FORMAT, data);
        assertEquals(2, items.size());
        assertEquals("first", items.get(0).text);
        // "1" second gives 1000 ms and "3.25" gives 3250; "#FF0000" gives 0xFFFF0000.
        assertEquals(1000, items.get(0).time);
        assertEquals(0xFF0000FF, items.get(0).color);
        assertEquals("second", items.get(1).text);
        assertEquals(3250, items.get(1).time);
        assertEquals(0xFFFF0000, items.get(1).color);
    }

    @Test
    public void mgtvItemsAreParsedAndAMissingKeyIsRejected() throws IOException {
        // In this format the time is already a number of milliseconds.
        byte[] data = utf8("{\"data\":{\"items\":[{\"time\":2000,\"content\":\"y\"},{\"time\":1000,\"content\":\"x\"}]}}");
        assertTrue(probe(DanmakuFormatParser.MGTV_FORMAT, data));
        List<DanmakuItem> items = parse(DanmakuFormatParser.MGTV_FORMAT, data);
        assertEquals(2, items.size());
        assertEquals("x", items.get(0).text);
        assertEquals(1000, items.get(0).time);
        try {
            // A document with data but no items must raise IOException instead of giving an empty
            // list.
            parse(DanmakuFormatParser.MGTV_FORMAT, utf8("{\"data\":{}}"));
            fail("a document without items must be rejected");
        } catch (IOException expected) {
        }
    }

    @Test
    public void qqItemsTakeTheFirstGradientColor() throws IOException {
        // time_offset strings are milliseconds; content_style is itself a JSON string carrying
        // gradient colours.
        byte[] data = utf8("{\"barrage_list\":[{\"time_offset\":\"3000\",\"content\":\"z\"},"
                + "{\"time_offset\":\"1000\",\"content\":\"x\",\"content_style\":\"{\\\"gradient_colors\\\":[\\\"FF0000\\\",\\\"00FF00\\\"]}\"},"
                + "{\"time_offset\":\"1.5\",\"content\":\"dropped\"}]}");
        assertTrue(probe(DanmakuFormatParser.QQ_FORMAT, data));
        List<DanmakuItem> items = parse(DanmakuFormatParser.QQ_FORMAT, data);
        // The "1.5" entry is not among the results, leaving two items.
        assertEquals(2, items.size());
        assertEquals("x", items.get(0).text);
        assertEquals(1000, items.get(0).time);
        // The colour is the first entry of the parsed gradient.
        assertEquals(items.get(0).gradient[0], items.get(0).color);
        assertEquals("z", items.get(1).text);
    }

    @Test
    public void youkuPropertiesGiveTheColor() throws IOException {
        // playat is in milliseconds; the colour sits in a JSON string under the key "propertis".
        byte[] data = utf8("{\"data\":{\"result\":[{\"playat\":5000,\"content\":\"b\"},"
                + "{\"playat\":1000,\"content\":\"x\",\"propertis\":\"{\\\"color\\\":255}\"}]}}");
        assertTrue(probe(DanmakuFormatParser.YOUKU_FORMAT, data));
        List<DanmakuItem> items = parse(DanmakuFormatParser.YOUKU_FORMAT, data);
        assertEquals(2, items.size());
        assertEquals("x", items.get(0).text);
        assertEquals(0xFF0000FF, items.get(0).color);
        // With no properties the colour is -1, which is 0xFFFFFFFF as an int.
        assertEquals(-1, items.get(1).color);
    }

    @Test
    public void bracketLinesAreSortedAndEmptyOnesDropped() throws IOException {
        // Lines have the form "[seconds, two more values, colour]text"; the blank line and the
        // line with no text after its bracket are dropped.
        byte[] data = utf8("\n[3.0,1,25,255]later\n[1.5,1,25,16777215]hi\n[2,1,25,0]\n");
        assertTrue(BracketDanmakuParser.INSTANCE.probe(new BufferedInputStream(new ByteArrayInputStream(data))));
        // Brackets wrapped in XML-like text are not accepted as this format.
        assertFalse(BracketDanmakuParser.INSTANCE.probe(new BufferedInputStream(new ByteArrayInputStream(utf8("<i>[1,1,25,0]x</i>")))));
        List<DanmakuItem> items = BracketDanmakuParser.INSTANCE.parse(new ByteArrayInputStream(data));
        assertEquals(2, items.size());
        assertEquals("hi", items.get(0).text);
        // 1.5 s gives 1500 ms.
        assertEquals(1500L, items.get(0).time);
        assertEquals("later", items.get(1).text);
    }
}
