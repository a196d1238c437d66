/*
 * Recognises subtitle and archive names by extension and gathers subtitle files unpacked from an
 * archive. endsWithExtension trims and lower-cases its input and, for strings containing ://, cuts
 * off any query or fragment before comparing; isSubtitleFile repeats that test for each listed
 * extension. listSubtitles unpacks into a directory, walks it and keeps regular files whose names
 * pass isSubtitleFile.
 */
package app.discovery;

import android.text.TextUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class SubtitleUtils {
    public static final String[] SUBTITLE_EXTENSIONS = {".srt", ".ass", ".ssa", ".vtt", ".ttml", ".xml", ".dfxp"};

    public static boolean endsWithExtension(String str, String extension) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lowerCase = str.trim().toLowerCase(Locale.ROOT);
        String path = lowerCase.contains("://") ? stripQueryAndFragment(lowerCase) : lowerCase;
        return path.endsWith(extension);
    }

    public static boolean isSubtitleFile(String str) {
        // The bound 7 is the array's length; adding an extension needs this bound raised too.
        for (int i = 0; i < 7; i++) {
            if (endsWithExtension(str, SUBTITLE_EXTENSIONS[i])) {
                return true;
            }
        }
        return false;
    }

    public static String stripQueryAndFragment(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // 63 and 35 are the char codes of ? and #; the cut is at whichever comes first, so "a#b?c"
        // gives "a", and a string with neither is returned whole.
        int queryIndex = str.indexOf(63);
        int fragmentIndex = str.indexOf(35);
        if (queryIndex < 0) {
            queryIndex = str.length();
        }
        if (fragmentIndex >= 0) {
            queryIndex = Math.min(queryIndex, fragmentIndex);
        }
        return str.substring(0, queryIndex);
    }

    public static List<File> listSubtitles(File archive, File directory) {
        com.bumptech.glide.k_2.f(directory);
        // com.bumptech.glide.k_2.f runs on the directory before unpacking and again when unzip
        // returns false.
        if (!StorageUtils.unzip(archive, directory, 256, 134217728L)) {
            com.bumptech.glide.k_2.f(directory);
        }
        try {
            // The walk stream is closed on both paths. Any Exception from walking, mapping or
            // closing yields the immutable empty list, while an Error rethrown below escapes.
            Stream walk = Files.walk(directory.toPath());
            List<File> list;
            try {
                list = (List<File>) walk.map(new SubtitleMapper(0)).filter(new SubtitlePredicate(0)).filter(new SubtitlePredicate(1)).collect(Collectors.toList());
            } catch (Throwable e) {
                try {
                    walk.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            walk.close();
            return list;
        } catch (Exception e) {
            return Collections.EMPTY_LIST;
        }
    }
}
