/*
 * Lists one folder at a time in a RecyclerView and walks the storage tree. initViews asks for
 * storage permission through a callback. loadDirectory fills the adapter's shared item list for a
 * folder and remembers that folder in current. handleBack climbs to the parent folder until it
 * reaches the storage root, where the screen closes.
 */
package com.solreza.app.ui.activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.callback.TaskDispatchConsumer;
import app.discovery.DisplayUtils;
import app.lifecycle.BaseActivity;
import app.ui.adapter.MultiTypeAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A file picker over the device's storage: folders open, a file is handed back as the result's
 * data. Once storage access is granted it starts at the external storage root.
 */
public class FileActivity extends BaseActivity {

    /** The request code screens start the picker with. */
    public static final int REQUEST_CODE = 1002;

    /** The rows of the folder shown: its files, folders first. */
    public MultiTypeAdapter adapter;
    private File current;

    @Override
    public ViewBinding inflateBinding() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(this);
        list.setAdapter(adapter);
        // The binding's root is the RecyclerView itself; no layout is inflated.
        return () -> list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        DisplayUtils.requestStoragePermission(this, new TaskDispatchConsumer(this, 17));
    }

    /** Shows the folder's entries, folders first, each sorted by name; hidden ones are left out. */
    @SuppressWarnings("unchecked")
    public void loadDirectory(File dir) {
        current = dir;
        setTitle(dir.getAbsolutePath());
        // Works on the adapter's own list, so the rows change in place before adapter.f() is
        // called.
        List<File> items = (List<File>) adapter.items;
        items.clear();
        // listFiles returns null when dir is not a readable folder, which leaves the list empty.
        File[] files = dir.listFiles(file -> !file.isHidden());
        if (files != null) {
            // false sorts before true, so folders come first; names then compare case-blind, e.g.
            // folder "b", folder "A" and file "a.txt" sort as A, b, a.txt.
            Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(f -> f.getName().toLowerCase()));
            items.addAll(Arrays.asList(files));
        }
        adapter.f();
    }

    /** Opens a folder the user picked. */
    public void openDirectory(File dir) {
        loadDirectory(dir);
    }

    @Override
    public void handleBack() {
        File parent = current == null ? null : current.getParentFile();
        // At the external storage root, or at a path with no parent, back closes the picker
        // instead of climbing higher.
        if (parent != null && !current.equals(Environment.getExternalStorageDirectory())) openDirectory(parent);
        else finish();
    }
}
