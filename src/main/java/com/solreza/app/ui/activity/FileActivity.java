package com.solreza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A file picker over the device's storage: folders open, a file is handed back as the result's
 * data. It starts at the external storage root.
 */
public class FileActivity extends Activity {

    /** The request code screens start the picker with. */
    public static final int REQUEST_CODE = 1002;

    private LinearLayout list;
    private File current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        loadDirectory(Environment.getExternalStorageDirectory());
    }

    /** Shows the folder's entries, folders first, each sorted by name. */
    public void loadDirectory(File dir) {
        current = dir;
        list.removeAllViews();
        TextView header = new TextView(this);
        header.setText(dir.getAbsolutePath());
        list.addView(header);
        File parent = dir.getParentFile();
        if (parent != null) addEntry("..", view -> openDirectory(parent));
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(f -> f.getName().toLowerCase()));
        for (File file : files) {
            if (file.isHidden()) continue;
            if (file.isDirectory()) {
                addEntry(file.getName() + "/", view -> openDirectory(file));
            } else {
                addEntry(file.getName(), view -> {
                    setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    finish();
                });
            }
        }
    }

    /** Opens a folder the user picked. */
    public void openDirectory(File dir) {
        loadDirectory(dir);
    }

    @Override
    public void onBackPressed() {
        File parent = current == null ? null : current.getParentFile();
        if (parent != null && !current.equals(Environment.getExternalStorageDirectory())) openDirectory(parent);
        else super.onBackPressed();
    }

    private void addEntry(String name, android.view.View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setText(name);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(listener);
        list.addView(row);
    }
}
