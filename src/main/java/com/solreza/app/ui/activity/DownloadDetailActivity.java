package com.solreza.app.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback3.DownloadRemoveListener;
import app.ui.actions.ActionClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** One show's downloaded episodes: a completed file plays on this device, a long press marks it and a second one unmarks it. */
public class DownloadDetailActivity extends Activity {

    /** The position playback of a downloaded episode starts from. */
    public static final int DEFAULT_POSITION = 0;

    /** The episodes the user selected, by their id (the file's last-modified time). */
    public final Set<Long> selectedIds = new HashSet<>();
    private File showDir;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String show = getIntent().getStringExtra("show");
        File base = getExternalFilesDir(null);
        showDir = new File(new File(base == null ? getFilesDir() : base, "download"), show == null ? "" : show);
        setTitle(show);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new app.callbacks.ActionClickListener(this, 9));
        root.addView(back);
        root.addView(scroll);
        setContentView(root);
        refreshList();
    }

    /** Lists the show's files in name order; selected ones are marked. */
    public void refreshList() {
        list.removeAllViews();
        File[] files = showDir.listFiles(File::isFile);
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            long id = file.lastModified();
            TextView row = new TextView(this);
            row.setText((selectedIds.contains(id) ? "✓ " : "") + file.getName());
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            if (!file.getName().endsWith(".part")) {
                row.setOnClickListener(new ActionClickListener(this, Uri.fromFile(file).toString(), 4));
            }
            row.setOnLongClickListener(view -> {
                if (selectedIds.contains(id)) {
                    new DownloadRemoveListener(this, id).onClick(view);
                } else {
                    selectedIds.add(id);
                    refreshList();
                }
                return true;
            });
            list.addView(row);
        }
    }
}
