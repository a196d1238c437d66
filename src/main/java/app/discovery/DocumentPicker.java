/*
 * Two halves linked by the activity result. launch sends an ACTION_OPEN_DOCUMENT intent through
 * the ActivityLauncher, and getPath turns a picked Uri into a path. getPath tries the cheap forms
 * first: a file URI, or a raw or primary-storage document id. Only otherwise does it copy the
 * content into the app's cache, so its cost ranges from a string cut to a full read.
 */
package app.discovery;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import com.solreza.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.fragment.ActivityLauncher;

/** Opens the system's document picker and turns the picked document into a file path. */
public final class DocumentPicker {

    public final ActivityLauncher launcher;

    public DocumentPicker(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    /** Lets the user pick one openable document of the given MIME types. */
    public void launch(String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        if (mimeTypes.length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        launcher.launch(intent);
    }

    /**
     * The file path of uri: the path of a file URI, the file behind a primary-storage or raw
     * document, or else a copy of the document in the app's cache; null when it cannot be read.
     */
    public static String getPath(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(App.instance, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            if (id.startsWith("raw:")) return id.substring(4);
            if (id.startsWith("primary:")) {
                // Example: the id primary:Movies/a.mp4 gives the external storage root followed by
                // /Movies/a.mp4.
                return Environment.getExternalStorageDirectory() + "/" + id.substring(8);
            }
        }
        return copyToCache(uri);
    }

    /** Copies the document into the cache under its display name; null when it cannot be read. */
    private static String copyToCache(Uri uri) {
        ContentResolver resolver = App.instance.getContentResolver();
        String name = "document";
        try (Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Try-with-resources accepts a null cursor, so a failed query simply keeps the default
            // name.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) name = cursor.getString(0);
        }
        // getName keeps only the last path segment, so the copy stays directly in the cache
        // directory; an empty or dot name falls back to document. A second document with the same
        // name overwrites the first copy.
        name = new File(name).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) name = "document";
        File target = new File(App.instance.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buffer = new byte[16384];
            for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
        } catch (IOException | SecurityException e) {
            return null;
        }
        return target.getPath();
    }
}
