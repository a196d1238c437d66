package app.discovery;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.github.catvod.Proxy;
import com.google.android.material.slider.Slider;
import com.solreza.app.App;
import com.solreza.app.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.callbacks.ComponentHolder;
import app.danmaku2.UrlUtils;
import app.diagnostics.Diagnostics;
import logging.Logger;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.provider.RootPaths;
import app.digest.LogFormat;

public abstract class StorageUtils {

    public static volatile ComponentHolder lock = new ComponentHolder('\0', 1);
    public static volatile PlaybackState2 cache = new PlaybackState2(0);

    /**
     * Zero or negative sizes return the "none" string resource.
     */
    public static String formatSize(long size) {
        if (size <= 0) return DisplayUtils.getString2(R.string.none);
        String[] units = new String[]{"bytes", "KB", "MB", "GB", "TB"};
        // The unit index is the whole part of log base 1024. For 1536, log gives about 1.06, so i
        // is 1, 1536/1024 is 1.5 and the result is "1.5 KB". For 1023, i is 0 and the result is
        // "1,023 bytes".
        int i = (int) (Math.log10(size) / Math.log10(1024));
        double sizeTmp = size / Math.pow(1024, i);
        return new DecimalFormat("#,##0.#").format(sizeTmp) + " " + units[i];
    }

    public static String toProxyUrl(String url) {
        // A null URL gets an empty scheme, falls to the default branch and is returned as null.
        String normalizedScheme = url != null ? parseUri(url).getScheme() : "";
        normalizedScheme = normalizedScheme != null ? normalizedScheme.toLowerCase().trim() : "";
        String prefix = normalizedScheme + "://";

        switch (normalizedScheme) {
            case "assets":
                String assetsBaseUrl = "http://127.0.0.1:" + Proxy.getPort() + "/";
                return url.replace(prefix, assetsBaseUrl);

            case "file":
                String fileBaseUrl = "http://127.0.0.1:" + Proxy.getPort() + "/file/";
                String filePath = url.regionMatches(true, 0, prefix, 0, prefix.length()) ? url.substring(prefix.length()) : url;
                String encodedPath = Uri.encode(filePath, "/");
                return fileBaseUrl + encodedPath;

            case "proxy":
                String proxyBaseUrl = "http://127.0.0.1:" + Proxy.getPort() + "/proxy?";
                return url.replace(prefix, proxyBaseUrl);

            default:
                return url;
        }
    }

    public static long enqueueDownload(String url, String title, Map<String, String> headers) {
        // Returns -1 for a blank or non-HTTP(S) URL or an unusable picked folder, -2 for a
        // duplicate, and otherwise the DownloadManager id.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) return -1;

        DownloadManager dm = (DownloadManager) App.instance.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();

        // The unfiltered query scans every download the manager knows. Any entry with the same
        // title that has not failed (pending, running, paused or done) counts as a duplicate.
        try (Cursor cursor = dm.query(query)) {
            if (cursor != null) {
                int titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

                while (cursor.moveToNext()) {
                    String downloadTitle = cursor.getString(titleIndex);
                    int status = cursor.getInt(statusIndex);

                    if (title.equals(downloadTitle) && status != DownloadManager.STATUS_FAILED) {
                        return -2;
                    }
                }
            }
        }

        // Only the file name gets the replacements for \ / : * ? " < > |. The visible title stays
        // as given.
        String safeTitle = title.replaceAll("[\\\\/:*?\"<>|]", "_");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setTitle(title).setDescription("Solreza 离线缓存");
        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification shows during the download
        // and after it completes.
        request.setNotificationVisibility(1);

        boolean wifiOnly = Prefs.getBoolean("download_wifi_only", false);
        request.setAllowedOverMetered(!wifiOnly);
        // With wifi-only set, both metered networks and mobile data are refused. Otherwise Wi-Fi
        // and mobile are both allowed.
        request.setAllowedNetworkTypes(wifiOnly ? DownloadManager.Request.NETWORK_WIFI : (DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE));

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                request.addRequestHeader(entry.getKey(), entry.getValue());
            }
        }

        // Location 1 is the public Downloads/Solreza folder. Location 2 is the user-picked document
        // tree, mapped to a file path. Anything else is the app's own Movies/Solreza folder.
        // getDownloadDir follows the same choice.
        if (PlayerSettings.getDownloadLocation() == 1) {
            // Every branch names the file as the sanitized title plus getFileExtension, for
            // example "Show_1.mp4".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Solreza/" + safeTitle + getFileExtension(url));
        } else if (PlayerSettings.getDownloadLocation() == 2) {
            File downloadDir = uriToFile(getDownloadTreeUri());
            // A tree URI that is missing, not on external storage, or not mappable stops the
            // download with -1. A folder that can't be created does the same.
            if (downloadDir == null) return -1;

            if (!downloadDir.exists() && !downloadDir.mkdirs()) return -1;

            File targetFile = new File(downloadDir, safeTitle + getFileExtension(url));
            request.setDestinationUri(Uri.fromFile(targetFile));
        } else {
            request.setDestinationInExternalFilesDir(App.instance, Environment.DIRECTORY_MOVIES, "Solreza/" + safeTitle + getFileExtension(url));
        }

        return dm.enqueue(request);
    }

    /**
     * Null counts as 0. For a directory, the sizes of every File in the returned list are summed
     * recursively; a plain file contributes its length.
     */
    public static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }

        long size = 0;
        if (file.isDirectory()) {
            for (File child : (List<File>) com.bumptech.glide.k_2.E(file)) {
                size += sizeOf(child);
            }
        } else {
            size = file.length();
        }
        return size;
    }

    public static Uri getContentUri(File file) {
        // The RootPaths lookup uses the authority "<package>.provider".
        RootPaths rootPaths = FileProvider.c(0, App.instance, App.instance.getPackageName() + ".provider");

        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            Diagnostics.warn(file, "Failed to resolve canonical path for ");
            return null;
        }

        // Find the most-specific root path
        Map.Entry<String, File> mostSpecific = null;
        // Both paths go through FileProvider.a and then need a "/" boundary, so a root "/a/b" does
        // not match "/a/bc". The root with the longest path wins over shallower roots that also
        // match.
        for (Map.Entry<String, File> root : rootPaths.paths.entrySet()) {
            final String rootPath = root.getValue().getPath();
            if (FileProvider.a(path).startsWith(FileProvider.a(rootPath) + "/")
                    && (mostSpecific == null
                    || rootPath.length() > mostSpecific.getValue().getPath().length())) {
                mostSpecific = root;
            }
        }

        if (mostSpecific != null) {
            final String rootPath = mostSpecific.getValue().getPath();
            // A root already ending in "/" is cut at its length; otherwise one more character
            // skips the separator. For root key "files" and path ".../files/a b.txt", the encoded
            // path is "files/a%20b.txt".
            final String pathWithoutLeadingSlash = rootPath.endsWith("/") ? path.substring(rootPath.length()) : path.substring(rootPath.length() + 1);
            String relativePath = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(pathWithoutLeadingSlash, "/");
            return new Uri.Builder().scheme("content")
                    .authority(rootPaths.authority)
                    .encodedPath(relativePath)
                    .build();
        } else {
            Logger.warn(LogFormat.format("Failed to find configured root that contains ", path));
            return null;
        }
    }

    public static File getWallpaperFile(int position) {
        return com.bumptech.glide.k_2.t("wallpaper_" + position);
    }

    /**
     * Uses the last path segment from its last dot, dropping anything after "?". "movie.m3u8"
     * gives ".m3u8". No dot, or an extension longer than six characters including the dot (such as
     * ".download"), gives ".mp4".
     */
    public static String getFileExtension(String url) {
        Uri uri = Uri.parse(url);
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment != null && lastPathSegment.contains(".")) {
            String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf('.'));
            String cleanExtension = extension.split("\\?")[0];

            if (cleanExtension.length() <= 6) {
                return cleanExtension;
            }
        }
        return ".mp4";
    }

    public static String normalizedHost(Uri uri) {
        String host = uri.getHost();
        return host == null ? "" : host.toLowerCase().trim();
    }

    /**
     * Unlike the other two choices, a picked folder is returned without the "/Solreza" suffix. If it
     * can't be mapped to a file, the app's Movies folder is used.
     */
    public static String getDownloadDir() {
        if (PlayerSettings.getDownloadLocation() == 1) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Solreza";
        } else if (PlayerSettings.getDownloadLocation() == 2) {
            File downloadDir = uriToFile(getDownloadTreeUri());
            if (downloadDir != null) {
                return downloadDir.getAbsolutePath();
            }
        }
        return App.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/Solreza";
    }

    public static void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context. The
        // read-grant flag lets the viewer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri fileUri = getContentUri(file);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        intent.setDataAndType(fileUri, TextUtils.isEmpty(type) ? "*/*" : type);
        App.instance.startActivity(intent);
    }

    /** Resolves {@code ref} against the base URL {@code base}. */
    public static String resolveRelativeUrl(final String base, final String ref) {
        final StringBuilder sb = new StringBuilder();
        final String b = base != null ? base : "";
        final int[] rp = UrlUtils.splitParts(ref);

        // 1. Reference has scheme (e.g. https:) → return as-is, normalizing dot-segments
        if (rp[0] != -1) {
            sb.append(ref);
            UrlUtils.normalizePath(sb, rp[1], rp[2]);
            return sb.toString();
        }

        final int[] bp = UrlUtils.splitParts(b);

        // 2. No scheme
        if (rp[3] == 0) {
            // When rp[3] is 0, the base up to bp[3] is kept and ref is appended unchanged, with no
            // path normalization. The rp[2] check below does the same up to bp[2].
            return sb.append(b, 0, bp[3]).append(ref).toString();
        }
        if (rp[2] == 0) {
            return sb.append(b, 0, bp[2]).append(ref).toString();
        }

        // 3. Reference has authority (e.g. //host/...)
        if (rp[1] != 0) {
            int schemeColon = bp[0];
            int end = schemeColon + 1;
            return UrlUtils.normalizePath(sb.append(b, 0, end).append(ref), end + rp[1], end + rp[2]);
        }

        // 4. Reference is absolute path (e.g. /xxx/...)
        if (ref.charAt(rp[1]) == '/') {
            int locationStart = bp[1];
            // The base is kept up to bp[1] and ref replaces everything after it.
            sb.append(b, 0, locationStart).append(ref);
            return UrlUtils.normalizePath(sb, locationStart, locationStart + rp[2]);
        }

        // 5. Relative path
        if (bp[0] + 2 < bp[1] && bp[1] == bp[2]) {
            // Base has authority but no path hierarchy
            int end = bp[1];
            sb.append(b, 0, end).append('/').append(ref);
            return UrlUtils.normalizePath(sb, bp[1], bp[1] + 1 + rp[2]);
        }

        int pathEnd = b.lastIndexOf('/', bp[2] - 1);
        int mergeStart = pathEnd == -1 ? bp[1] : pathEnd + 1;
        sb.append(b, 0, mergeStart).append(ref);
        return UrlUtils.normalizePath(sb, bp[1], mergeStart + rp[2]);
    }

    /** Converts an external-storage document tree URI to a java.io.File */
    public static File uriToFile(Uri uri) {
        if (uri == null) return null;
        // Only externalstorage tree URIs are mapped; any other authority, and any exception while
        // mapping, gives null.
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            try {
                String docId = DocumentsContract.getTreeDocumentId(uri);
                int colon = docId.indexOf(':');
                String volume = colon < 0 ? docId : docId.substring(0, colon);
                String rel = colon < 0 ? "" : docId.substring(colon + 1);
                File base;
                // "primary:Movies/X" maps to the external storage directory plus "Movies/X".
                // Another volume such as "ABCD-1234:dir" maps to /storage/ABCD-1234/dir, and an id
                // without a colon maps to the volume root.
                if ("primary".equalsIgnoreCase(volume)) {
                    base = Environment.getExternalStorageDirectory();
                } else {
                    base = new File("/storage", volume);
                }
                return (TextUtils.isEmpty(rel) ? base : new File(base, rel)).getCanonicalFile();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Clamps {@code value} to [rangeMin, rangeMax] and, when a step is set, snaps it to the
     * nearest step from {@code rangeMin}.
     */
    public static float clampToStep(float value, float rangeMin, float rangeMax, float step) {
        // A NaN bound, or a minimum above the maximum, gives 0 instead of a clamped value.
        if (Float.isNaN(rangeMin)) {
            Logger.warn("min is NaN");
            return 0;
        }
        if (Float.isNaN(rangeMax)) {
            Logger.warn("max is NaN");
            return 0;
        }
        if (Float.compare(rangeMin, rangeMax) > 0) {
            Diagnostics.invalidRange(rangeMin, rangeMax);
            return 0;
        }
        value = Math.min(rangeMax, Math.max(value, rangeMin));
        // A step of zero or less skips snapping. For value 7.3 in 0..10 with step 2, round(3.65)
        // is 4, which gives 8.
        if (!(step <= 0f)) {
            value = Math.round((value - rangeMin) / step) * step + rangeMin;
            // When the range spans zero, a rounding result within one ten-thousandth of a step of
            // zero is set to exactly 0.
            if (rangeMin <= 0.0f && rangeMax >= 0.0f && Math.abs(value) <= step * 1.0E-4f) {
                value = 0.0f;
            }
            if (Float.isNaN(rangeMin)) {
                Logger.warn("min is NaN");
                return 0;
            }
            if (Float.isNaN(rangeMax)) {
                Logger.warn("max is NaN");
                return 0;
            }
            if (Float.compare(rangeMin, rangeMax) > 0) {
                Diagnostics.invalidRange(rangeMin, rangeMax);
                return 0;
            }
            // Snapping can overshoot when the range is not a whole number of steps. In 0..9 with
            // step 2, value 9 rounds to 10 and is clamped back to 9.
            value = Math.min(rangeMax, Math.max(value, rangeMin));
        }
        return value;
    }

    public static float snapSliderValue(Slider slider, float value) {
        return clampToStep(value, slider.getValueFrom(), slider.getValueTo(), slider.getStepSize());
    }

    /**
     * Returns false on any exception, including both limits. Files written before the failure stay
     * on disk.
     */
    public static boolean unzip(File zipFile, File targetDirectory, int maxEntries, long maxSize) {
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            String targetMap = targetDirectory.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[16384];
            long totalSize = 0L;
            int entryCount = 0;
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                // Directory entries count toward maxEntries as well.
                entryCount++;
                if (entryCount > maxEntries) throw new IOException("Archive entry limit exceeded");

                String name = zipEntry.getName();
                File file = new File(targetDirectory, name);
                String targetPath = file.getCanonicalPath();
                // An entry whose canonical path falls outside the target directory, such as
                // "../x", is skipped silently and does not stop the unpack.
                if (targetPath.startsWith(targetMap)) {
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        try (BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(zipEntry))) {
                            com.bumptech.glide.k_2.k(file);
                            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                int read;
                                while ((read = bis.read(buffer)) != -1) {
                                    totalSize += read;
                                    if (totalSize > maxSize) throw new IOException("Archive size limit exceeded");
                                    bos.write(buffer, 0, read);
                                }
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Uri getDownloadTreeUri() {
        String uriStr = Prefs.getString("download_tree_uri");
        // An absent or empty preference gives null, which uriToFile and enqueueDownload treat as
        // no usable folder.
        return TextUtils.isEmpty(uriStr) ? null : Uri.parse(uriStr);
    }

    public static Uri parseUri(String url) {
        // Every backslash is removed, not only those at the ends. A leading "/" is treated as a
        // local path and becomes a file URI.
        url = url.trim().replace("\\", "");
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }
}
