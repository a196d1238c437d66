/*
 * Turns danmaku data in one of five encodings into DanmakuItem lists, with the encoding fixed by
 * the type code each shared instance is built with. Code 0 is XML with d elements, 1 is a protobuf
 * message, and 2, 3 and every other code are JSON documents with different root paths and item
 * shapes. parse reads the whole stream and converts each entry through a per-format step that
 * yields null for unusable entries. It then sorts the survivors with DanmakuItem.COMPARATOR. probe
 * inspects only the start of a BufferedInputStream to guess whether it holds this instance's
 * format, and readVarint and skipField carry the protobuf walk.
 */
package danmaku.parser;

import com.bumptech.glide.e_2;

import util.MathUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.danmaku.DanmakuItem;

import streams.StreamUtil;

public final class DanmakuFormatParser implements DanmakuParser {
    public static final DanmakuFormatParser PROTOBUF_FORMAT = new DanmakuFormatParser(1);
    public static final DanmakuFormatParser XML_FORMAT = new DanmakuFormatParser(0);
    public static final DanmakuFormatParser MGTV_FORMAT = new DanmakuFormatParser(2);
    public static final DanmakuFormatParser QQ_FORMAT = new DanmakuFormatParser(3);
    public static final DanmakuFormatParser YOUKU_FORMAT = new DanmakuFormatParser(4);

    /**
     * Chooses the branch in both parse and probe: codes 0 to 3 have their own cases, and any other
     * value, including 4, takes the default JSON branch.
     */
    public final int type;

    public DanmakuFormatParser(int type) {
        this.type = type;
    }

    @Override
    public final ArrayList parse(InputStream inputStream) throws IOException {
        switch (this.type) {
            case 0:
                ArrayList xmlItems = new ArrayList();
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(false);
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                    // In XmlPullParser, event 1 is END_DOCUMENT and event 2 is START_TAG, so the
                    // loop visits every start tag until the document ends.
                    for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                        if (eventType == 2 && "d".equals(parser.getName())) {
                            // The p attribute carries the attribute string handed on with the
                            // text. nextText leaves the parser on the end tag, so next() resumes
                            // after the element, and elements without p or with empty text are
                            // skipped.
                            String attributeValue = parser.getAttributeValue(null, "p");
                            String text = parser.nextText();
                            if (attributeValue != null && !text.isEmpty()) {
                                DanmakuItem item = e_2.r(attributeValue, text);
                                if (item != null) {
                                    xmlItems.add(item);
                                }
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Any XML error aborts the whole parse instead of returning the items read so
                    // far.
                    throw new IOException("Failed to parse Bilibili XML", e);
                }
                Collections.sort(xmlItems, DanmakuItem.COMPARATOR);
                return xmlItems;
            case 1:
                // The whole stream is held in memory because the walk below moves ByteBuffer
                // positions and limits back and forth.
                byte[] protobufBytes = StreamUtil.readBytes(inputStream);
                ByteBuffer buffer = ByteBuffer.wrap(protobufBytes);
                ArrayList protobufItems = new ArrayList();
                // Top-level message: repeated length-delimited field 6 holds the element list
                while (buffer.hasRemaining()) {
                    // A tag is (field << 3) | wireType, so tag 50 means field 6 with wire type 2.
                    // Field 0 is not valid, so a zero tag is treated as the end of the data.
                    int tag = (int) DanmakuFormatParser.readVarint(buffer);
                    if (tag == 0) {
                        break;
                    }
                    int fieldNumber = tag >>> 3;
                    int wireType = tag & 7;
                    if (wireType != 2) {
                        DanmakuFormatParser.skipField(buffer, wireType);
                    } else {
                        // The cast to int can wrap a huge varint into a negative number, which the
                        // check below rejects.
                        int length = (int) DanmakuFormatParser.readVarint(buffer);
                        // A negative or overlong length means truncated or corrupt input, so the
                        // walk stops and keeps the items already collected.
                        if (length < 0 || length > buffer.remaining()) {
                            break;
                        }
                        // end is taken before the nested walk so that position can be set to it
                        // afterwards, skipping whatever part of the field the inner loop left
                        // unread.
                        int end = buffer.position() + length;
                        if (fieldNumber == 6) {
                            // Narrowing the limit to end confines the inner loop to this field's
                            // bytes; the saved outer limit is put back once the loop finishes.
                            int limit = buffer.limit();
                            ((Buffer) buffer).limit(end);
                            while (buffer.hasRemaining()) {
                                int elementTag = (int) DanmakuFormatParser.readVarint(buffer);
                                if (elementTag == 0) {
                                    break;
                                }
                                int elementField = elementTag >>> 3;
                                int elementWireType = elementTag & 7;
                                if (elementWireType != 2) {
                                    DanmakuFormatParser.skipField(buffer, elementWireType);
                                } else {
                                    int elementLength = (int) DanmakuFormatParser.readVarint(buffer);
                                    if (elementLength < 0 || elementLength > buffer.remaining()) {
                                        break;
                                    }
                                    int elementEnd = buffer.position() + elementLength;
                                    // Only field 2 of the list holds an element; other
                                    // length-delimited fields are passed over by the position
                                    // reset to elementEnd.
                                    if (elementField == 2) {
                                        int elementLimit = buffer.limit();
                                        ((Buffer) buffer).limit(elementEnd);
                                        String content = null;
                                        String time = null;
                                        String colorText = null;
                                        // String fields: 2 = content, 6 = time in seconds, 8 = color
                                        while (buffer.hasRemaining()) {
                                            int valueTag = (int) DanmakuFormatParser.readVarint(buffer);
                                            if (valueTag == 0) {
                                                break;
                                            }
                                            int valueField = valueTag >>> 3;
                                            int valueWireType = valueTag & 7;
                                            if (valueWireType != 2) {
                                                DanmakuFormatParser.skipField(buffer, valueWireType);
                                            } else {
                                                int valueLength = (int) DanmakuFormatParser.readVarint(buffer);
                                                if (valueLength < 0 || valueLength > buffer.remaining()) {
                                                    break;
                                                }
                                                byte[] valueBytes = new byte[valueLength];
                                                buffer.get(valueBytes);
                                                // Every length-delimited value is decoded to text
                                                // before its field number is checked, and values
                                                // with field numbers other than 2, 6 and 8 are
                                                // discarded.
                                                String value = MathUtil.bytesToString(valueBytes);
                                                if (valueField != 2) {
                                                    if (valueField != 6) {
                                                        if (valueField == 8) {
                                                            colorText = value;
                                                        }
                                                    } else {
                                                        time = value;
                                                    }
                                                } else {
                                                    content = value;
                                                }
                                            }
                                        }
                                        DanmakuItem item = null;
                                        // Content and time are both required, while color is
                                        // optional.
                                        if (content != null && !content.isEmpty() && time != null && !time.isEmpty()) {
                                            // Elements with an unparsable time are skipped
                                            try {
                                                // The time text is in seconds and is truncated to
                                                // whole milliseconds: "1.5" becomes 1500.
                                                long timeMs = (long) (Double.parseDouble(time) * 1000.0d);
                                                // -1 has all bits set and stays the color when the
                                                // color text is missing or fails to parse.
                                                int color = -1;
                                                if (colorText != null && !colorText.isEmpty()) {
                                                    try {
                                                        String trimmed = colorText.trim();
                                                        if (trimmed.startsWith("#")) {
                                                            trimmed = trimmed.substring(1);
                                                        }
                                                        // Six characters are read as hex, so "#FF8800" gives
                                                        // 0xFF8800. Any other length is read as a decimal
                                                        // number masked to its low 24 bits, so "16711680"
                                                        // gives 0xFF0000.
                                                        if (trimmed.length() == 6) {
                                                            color = Integer.parseInt(trimmed, 16);
                                                        } else {
                                                            color = (int) (Long.parseLong(trimmed) & 16777215);
                                                        }
                                                        // Setting the top byte with 0xFF000000 makes the
                                                        // result opaque in ARGB form, whichever branch
                                                        // produced it.
                                                        color |= -16777216;
                                                    } catch (NumberFormatException e) {
                                                    }
                                                }
                                                item = new DanmakuItem(color, content, timeMs);
                                            } catch (NumberFormatException e) {
                                            }
                                        }
                                        ((Buffer) buffer).limit(elementLimit);
                                        // The outer limit is restored before this point, so the
                                        // element-list loop can go on past this element after
                                        // position moves to elementEnd.
                                        if (item != null) {
                                            protobufItems.add(item);
                                        }
                                    }
                                    ((Buffer) buffer).position(elementEnd);
                                }
                            }
                            ((Buffer) buffer).limit(limit);
                        }
                        ((Buffer) buffer).position(end);
                    }
                }
                // Items from elements that were cut short by a bad length are still returned,
                // because the loops break rather than throw.
                Collections.sort(protobufItems, DanmakuItem.COMPARATOR);
                return protobufItems;
            case 2:
                byte[] mgtvBytes = StreamUtil.readBytes(inputStream);
                ArrayList mgtvItems = new ArrayList();
                try {
                    // A missing data or items key, or a non-object entry, throws JSONException and
                    // fails the whole parse. Problems inside one item are absorbed by
                    // parseMgtvItem, which returns null.
                    JSONArray items = new JSONObject(MathUtil.bytesToString(mgtvBytes)).getJSONObject("data").getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        DanmakuItem item = parseMgtvItem(items.getJSONObject(i));
                        if (item != null) {
                            mgtvItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    // The JSON parse error is wrapped so that callers only have to handle
                    // IOException.
                    throw new IOException("Failed to parse MGTV danmaku JSON", e);
                }
                Collections.sort(mgtvItems, DanmakuItem.COMPARATOR);
                return mgtvItems;
            case 3:
                byte[] qqBytes = StreamUtil.readBytes(inputStream);
                ArrayList qqItems = new ArrayList();
                try {
                    // Here the array sits at the document root under barrage_list, with no data
                    // wrapper.
                    JSONArray barrageList = new JSONObject(MathUtil.bytesToString(qqBytes)).getJSONArray("barrage_list");
                    for (int i = 0; i < barrageList.length(); i++) {
                        DanmakuItem item = parseQqItem(barrageList.getJSONObject(i));
                        if (item != null) {
                            qqItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    throw new IOException("Failed to parse QQ danmaku JSON", e);
                }
                Collections.sort(qqItems, DanmakuItem.COMPARATOR);
                return qqItems;
            // Reached for type 4 and any other unrecognized type code.
            default:
                byte[] youkuBytes = StreamUtil.readBytes(inputStream);
                ArrayList youkuItems = new ArrayList();
                try {
                    // The array is read from data.result, and each entry goes through
                    // parseYoukuItem.
                    JSONArray result = new JSONObject(MathUtil.bytesToString(youkuBytes)).getJSONObject("data").getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        DanmakuItem item = parseYoukuItem(result.getJSONObject(i));
                        if (item != null) {
                            youkuItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    throw new IOException("Failed to parse Youku danmaku JSON", e);
                }
                Collections.sort(youkuItems, DanmakuItem.COMPARATOR);
                return youkuItems;
        }
    }

    @Override
    public final boolean probe(BufferedInputStream bufferedInputStream) throws IOException {
        boolean matches;
        String text;
        switch (this.type) {
            case 0:
                // Only the peeked head is checked: an XML declaration is stripped, and the root
                // must then be an i element, either bare or with attributes.
                String head = e_2.t(bufferedInputStream);
                String trimmed = head.trim();
                if (trimmed.startsWith("<?xml")) {
                    int index = trimmed.indexOf("?>");
                    if (index >= 0) {
                        trimmed = trimmed.substring(index + 2).trim();
                    }
                }
                return trimmed.startsWith("<i>") || trimmed.startsWith("<i ");
            case 1:
                // Expects field 6 (length-delimited), a positive varint length, then field 2 (length-delimited)
                if (bufferedInputStream.read() != 50) {
                    return false;
                }
                // 50 is the tag (6 << 3) | 2 and 18 is the tag (2 << 3) | 2. The length between
                // them is decoded inline, and an unterminated or zero length rejects the input.
                long value = 0;
                boolean terminated = false;
                int shift = 0;
                // Ten bytes is the longest a 64-bit varint can take, so a longer run is treated as
                // not matching.
                for (int count = 0; count < 10; count++) {
                    int next = bufferedInputStream.read();
                    if (next < 0) {
                        return false;
                    }
                    value |= ((long) (next & 127)) << shift;
                    shift += 7;
                    if ((next & 128) == 0) {
                        terminated = true;
                        break;
                    }
                }
                return terminated && value > 0 && bufferedInputStream.read() == 18;
            case 2:
                text = e_2.t(bufferedInputStream);
                // Type 2 needs a JSON object start and an "items" key somewhere in the head.
                matches = text.trim().startsWith("{") && text.contains("\"items\"");
                break;
            case 3:
                // Type 3 only checks that the barrage_list key appears.
                return e_2.t(bufferedInputStream).contains("\"barrage_list\"");
            default:
                text = e_2.t(bufferedInputStream);
                // The default branch accepts either the playat key or the propertis key, both of
                // which parseYoukuItem reads.
                matches = text.contains("\"playat\"") || text.contains("\"propertis\"");
                break;
        }
        return matches;
    }

    /**
     * Each channel defaults to 255 when absent, is rounded and masked to one byte, and is packed
     * as 0xRRGGBB without alpha. For example, {"r":255,"g":128.4} gives 0xFF80FF.
     */
    public static int parseColor(JSONObject json) {
        return (((int) Math.round(json.optDouble("r", 255.0d)) & 255) << 16) | (((int) Math.round(json.optDouble("g", 255.0d)) & 255) << 8) | (((int) Math.round(json.optDouble("b", 255.0d))) & 255);
    }

    public static DanmakuItem parseMgtvItem(JSONObject json) {
        int rgb;
        try {
            // time is truncated to a whole number but not scaled, and a missing or non-numeric
            // time drops the item through the catch below.
            long time = (long) json.getDouble("time");
            String content = json.optString("content", "");
            if (content.isEmpty()) {
                return null;
            }
            int color = -1;
            // Without v2_color the color stays -1.
            JSONObject v2Color = json.optJSONObject("v2_color");
            if (v2Color != null) {
                JSONObject left = v2Color.optJSONObject("color_left");
                JSONObject right = v2Color.optJSONObject("color_right");
                if (left != null && right != null) {
                    // Average of the left and right gradient colors
                    int leftColor = parseColor(left);
                    int rightColor = parseColor(right);
                    // Each channel is the average of the two colors, rounded up at .5: left
                    // 0xFF0000 with right 0x000000 gives red (255 + 0 + 1) / 2 = 128, so 0x800000.
                    color = (((((leftColor >> 16) & 255) + ((rightColor >> 16) & 255)) + 1) / 2) << 16;
                    rgb = color | ((((((leftColor >> 8) & 255) + ((rightColor >> 8) & 255)) + 1) / 2) << 8) | ((((leftColor & 255) + (rightColor & 255)) + 1) / 2);
                } else {
                    // Without a left color the item keeps -1 even if a right color exists; with
                    // only a left color, that color is used on its own.
                    if (left == null) {
                        return new DanmakuItem(color, content, time);
                    }
                    rgb = parseColor(left);
                }
                // Opaque alpha is added in both the averaged case and the left-only case.
                color = (-16777216) | rgb;
            }
            return new DanmakuItem(color, content, time);
        } catch (JSONException e) {
            return null;
        }
    }

    public static DanmakuItem parseQqItem(JSONObject json) {
        try {
            // time_offset is read as a whole number, and a missing key or non-integer text drops
            // the item through the outer catch.
            long time = Long.parseLong(json.getString("time_offset"));
            String content = json.optString("content", "");
            if (content.isEmpty()) {
                return null;
            }
            String contentStyle = json.optString("content_style", "");
            int color = -1;
            int[] gradient = null;
            // content_style is itself JSON text. If it fails to parse, the item is still returned,
            // keeping -1 or whatever color was set before the failure.
            if (!contentStyle.isEmpty()) {
                try {
                    JSONObject style = new JSONObject(contentStyle);
                    color = e_2.p(-1, style.optString("color", ""));
                    int[] gradientColors = e_2.o(style.optJSONArray("gradient_colors"));
                    if (gradientColors != null) {
                        // When gradient colors are present, the first one replaces the plain
                        // color.
                        color = gradientColors[0];
                        gradient = gradientColors;
                    }
                } catch (JSONException | NumberFormatException e) {
                }
            }
            return new DanmakuItem(content, time, 1, color, 0.0f, 0, "", gradient);
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
    }

    public static DanmakuItem parseYoukuItem(JSONObject json) {
        try {
            // playat is truncated to a whole number with no scaling.
            long time = (long) json.getDouble("playat");
            String content = json.optString("content", "");
            if (content.isEmpty()) {
                return null;
            }
            String properties = json.optString("propertis", "");
            int color = -1;
            int[] gradient = null;
            if (!properties.isEmpty()) {
                // A propertis value that is not valid JSON leaves color at -1 with no gradient,
                // and the item is still returned.
                try {
                    JSONObject propertiesJson = new JSONObject(properties);
                    // A missing color defaults to 0xFFFFFF; the value is masked to 24 bits and
                    // made opaque, so 16711680 becomes 0xFFFF0000.
                    color = ((int) (Math.round(propertiesJson.optDouble("color", 16777215.0d)) & 16777215)) | (-16777216);
                    JSONArray gradientColors = propertiesJson.optJSONArray("gradientColors");
                    if (gradientColors != null && gradientColors.length() >= 2) {
                        // Non-numeric entries are skipped and count tracks the valid ones. The
                        // gradient is kept only if at least two survive, and copyOf trims the
                        // unused tail.
                        int[] parsed = new int[gradientColors.length()];
                        int count = 0;
                        for (int i = 0; i < gradientColors.length(); i++) {
                            try {
                                parsed[count] = ((int) (Math.round(gradientColors.getDouble(i)) & 16777215)) | (-16777216);
                                count++;
                            } catch (JSONException e) {
                            }
                        }
                        if (count >= 2) {
                            gradient = Arrays.copyOf(parsed, count);
                        }
                    }
                    if (gradient != null) {
                        color = gradient[0];
                    }
                } catch (JSONException e) {
                }
            }
            return new DanmakuItem(content, time, 1, color, 0.0f, 0, "", gradient);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads base-128 groups, placing the low 7 bits of each byte at rising shifts until a byte
     * lacks the 0x80 continuation bit. Bytes 0xAC 0x02 give 44 | (2 << 7) = 300. The loop stops at
     * the buffer end or once the shift reaches 64 (ten bytes), returning what it has gathered, so
     * truncated input gives a partial value rather than an exception.
     */
    public static long readVarint(ByteBuffer byteBuffer) {
        long value = 0;
        int shift = 0;
        while (byteBuffer.hasRemaining()) {
            byte next = byteBuffer.get();
            value |= ((long) (next & 127)) << shift;
            shift += 7;
            if ((next & 128) == 0 || shift >= 64) {
                break;
            }
        }
        return value;
    }

    /**
     * Moves past one field's payload for the given wire type: 0 is a varint, 1 is eight bytes, 2
     * is length-prefixed and 5 is four bytes. Any other type, or a payload longer than what
     * remains, moves position to the limit, which ends the caller's loop.
     */
    public static void skipField(ByteBuffer byteBuffer, int wireType) {
        if (byteBuffer.hasRemaining()) {
            switch (wireType) {
                case 0:
                    // A varint still running after ten bytes is malformed, so the rest of the
                    // buffer is given up.
                    for (int i = 0; i < 10 && byteBuffer.hasRemaining(); i++) {
                        if ((byteBuffer.get() & 128) == 0) {
                            return;
                        }
                    }
                    ((Buffer) byteBuffer).position(byteBuffer.limit());
                    break;
                case 1:
                    if (byteBuffer.remaining() >= 8) {
                        ((Buffer) byteBuffer).position(byteBuffer.position() + 8);
                    } else {
                        ((Buffer) byteBuffer).position(byteBuffer.limit());
                    }
                    break;
                case 2:
                    long length = readVarint(byteBuffer);
                    if (length >= 0 && length <= byteBuffer.remaining()) {
                        ((Buffer) byteBuffer).position(byteBuffer.position() + ((int) length));
                    } else {
                        ((Buffer) byteBuffer).position(byteBuffer.limit());
                    }
                    break;
                case 5:
                    if (byteBuffer.remaining() >= 4) {
                        ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
                    } else {
                        ((Buffer) byteBuffer).position(byteBuffer.limit());
                    }
                    break;
                default:
                    ((Buffer) byteBuffer).position(byteBuffer.limit());
                    break;
            }
        }
    }
}
