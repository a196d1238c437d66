/*
 * Pairs an abstract activity-result contract, which subclasses fill in through createIntent and J,
 * with unrelated static helpers: a theme-attribute lookup for views, file helpers rooted in the
 * application's cache and files directories, and a read-only memory map of a content URI. The file
 * helpers read App.instance, so they only work after App.onCreate has set it. E lists a directory,
 * and f builds on E to empty a whole tree depth first.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.solreza.app.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An activity-result contract (how to start the activity for an input, and how to read its
 * result), plus the static theme helper the app calls under this name.
 */
public abstract class k_2 {
    /** The intent that starts the activity for {@code input}. */
    public abstract Intent createIntent(Context context, Object input);

    /** Reads the result from the returned {@code data} and {@code resultCode}. */
    public abstract Object J(Intent data, int resultCode);

    /**
     * Resolves the theme attribute {@code attr} in the view's context; throws when the theme does
     * not set it.
     */
    public static TypedValue R(View view, int attr) {
        Context context = view.getContext();
        TypedValue typedValue = new TypedValue();
        // The third argument resolves references, so an attribute that points at another resource
        // yields the final value; resolveAttribute returning false is the only case that throws.
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    view.getClass().getCanonicalName(), context.getResources().getResourceName(attr)));
        }
        return typedValue;
    }

    /** The app's cache directory. */
    public static File e() {
        return App.instance.getCacheDir();
    }

    /** The file of that name in the app's files directory. */
    public static File t(String name) {
        return new File(App.instance.getFilesDir(), name);
    }

    /** The files and folders in the directory; empty when it can't be listed. */
    public static List<File> E(File directory) {
        File[] children = directory.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read; a fresh
        // ArrayList is returned in every case, so callers may change it.
        return children == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(children));
    }

    /** Creates the folders above the file, so that it can be written. */
    public static void k(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /** Deletes everything inside the directory; the directory itself stays. */
    public static void f(File directory) {
        // Each child directory is emptied before its own delete, because File.delete fails on a
        // non-empty directory; a failed delete is ignored.
        for (File child : E(directory)) {
            if (child.isDirectory()) {
                f(child);
            }
            child.delete();
        }
    }

    /** Creates the directory and the folders above it when they are missing. */
    public static void G(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /** mmap: maps the file at uri read-only, or null when it cannot be opened. */
    public static java.nio.MappedByteBuffer H(Context context, android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (java.io.FileInputStream input = new java.io.FileInputStream(descriptor.getFileDescriptor())) {
                java.nio.channels.FileChannel channel = input.getChannel();
                // The mapping stays valid after both try blocks close the stream and the
                // descriptor, since a mapped buffer does not depend on its channel.
                return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (java.io.IOException e) {
            // FileNotFoundException from openFileDescriptor is also an IOException, so a missing
            // or unreadable URI ends here with null.
            return null;
        }
    }
}
