/*
 * Reads line-based danmaku, where each line is a bracketed attribute block followed by the comment
 * text. Matching lines become items, and the items are then sorted with DanmakuItem.COMPARATOR.
 * probe looks only at the first non-blank line of the peeked text and rejects anything starting
 * with "<", so XML input is left to other parsers.
 */
package danmaku.parser;

import app.danmaku.DanmakuItem;

import com.bumptech.glide.e_2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BracketDanmakuParser implements DanmakuParser {
    public static final BracketDanmakuParser INSTANCE = new BracketDanmakuParser();
    /**
     * Group 1 is the non-empty text inside the first bracket pair and group 2 is the rest of the
     * line. Because callers use find(), the bracket may start anywhere in the line: for
     * "[1.5,1,25]hello", group 1 is "1.5,1,25" and group 2 is "hello".
     */
    public static final Pattern LINE_PATTERN = Pattern.compile("\\[([^\\]]+)\\](.*)");

    @Override
    public final ArrayList parse(InputStream inputStream) throws IOException {
        ArrayList arrayList = new ArrayList();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                DanmakuItem item = parseLine(line);
                if (item != null) {
                    arrayList.add(item);
                }
            }
        }
        // Sorting happens after every line is read, so the order of lines in the input does not
        // matter.
        Collections.sort(arrayList, DanmakuItem.COMPARATOR);
        return arrayList;
    }

    @Override
    public final boolean probe(BufferedInputStream bufferedInputStream) throws IOException {
        // A split limit of -1 keeps empty trailing pieces; the loop returns on the first non-blank
        // line, so that line alone decides the result.
        for (String line : e_2.t(bufferedInputStream).split("\n", -1)) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                if (!trimmed.startsWith("<")) {
                    return LINE_PATTERN.matcher(trimmed).find();
                }
                return false;
            }
        }
        return false;
    }

    public static DanmakuItem parseLine(String line) {
        Matcher matcher = LINE_PATTERN.matcher(line);
        if (!matcher.find()) {
            return null;
        }
        String attributes = matcher.group(1);
        String text = matcher.group(2);
        // A line with no text after the bracket yields null, and parse drops it.
        if (attributes == null || text == null || text.isEmpty()) {
            return null;
        }
        return e_2.r(attributes, text);
    }
}
