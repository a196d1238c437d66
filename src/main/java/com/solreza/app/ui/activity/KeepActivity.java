/*
 * Shows the user's saved items from Keep.getVod in a grid, with a selection mode for deletion and
 * a sync dialog. inflateBinding must run before initViews, which reads the binding and creates the
 * adapter that the back, menu and event handlers all use. The list is loaded once in initViews and
 * loaded again whenever a matching HistoryEvent arrives.
 */
package com.solreza.app.ui.activity;

import app.callbacks.ViewBundle;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.KeepRefreshRunnable;
import app.dialog.SyncDialog;
import app.lifecycle.BaseActivity;
import app.ui.adapter.KeepAdapter;

import com.bumptech.glide.f_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.solreza.app.R;
import com.solreza.app.bean.Keep;
import com.solreza.app.bean.Style;
import com.solreza.app.ui.custom.ProgressLayout;

import androidx.viewbinding.ViewBinding;

import bus.OnEvent;

import app.barcode.ClearAllListener;

import app.alert.DialogParams;

import org.greenrobot.eventbus.ThreadMode;

import app.events.HistoryEvent;

import app.alert.AlertDialogBuilder;

import common.EventTypes;
import common.GridSpec;

import logging.Logger;

/**
 * 媒体收藏
 */
public class KeepActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    public ViewBundle binding;
    public KeepAdapter adapter;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected, which
        // routes it to handleBack.
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_keep, null, false);
        // id follows the current lookup, so the failure message names the first missing view.
        int id = R.id.progressLayout;
        ProgressLayout progressLayout = (ProgressLayout) f_2.i(view, R.id.progressLayout);
        if (progressLayout != null) {
            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) f_2.i(view, R.id.recycler);
            if (recycler != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) f_2.i(view, R.id.toolbar);
                if (toolbar != null) {
                    // binding.surface is the toolbar and binding.store is the recycler, as
                    // initViews reads them.
                    return binding = new ViewBundle(18, (LinearLayoutCompat) view, progressLayout, recycler, toolbar);
                }
            }
        }
        Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setupToolbar((MaterialToolbar) binding.surface);

        ((RecyclerView) binding.store).setHasFixedSize(true);
        ((RecyclerView) binding.store).setLayoutManager(new GridLayoutManager(this, GridSpec.spanCount(this)));
        ((RecyclerView) binding.store).setAdapter(adapter = new KeepAdapter(this));

        // The card size is set before the list is submitted, so items are bound at that size.
        int[] size = GridSpec.cardSize(this, Style.rect());
        adapter.width = size[0];
        adapter.height = size[1];
        adapter.submitList(Keep.getVod(), new KeepRefreshRunnable(this, 0));
    }

    @Override
    public final void handleBack() {
        // Back first leaves selection mode and refreshes the selection display; only a second back
        // finishes.
        if (adapter.selectionMode) {
            adapter.selectionMode = false;
            adapter.refreshSelection(adapter.selectedCount());
        } else {
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_keep, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) handleBack();
        else if (item.getItemId() == R.id.delete && adapter.selectionMode) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this, 0);
            builder.setTitle(R.string.dialog_delete_record);
            DialogParams params = builder.params;
            params.message = params.context.getText(R.string.dialog_delete_keep);
            builder.setOnCancelListener(null)
                    .setPositiveButton(R.string.dialog_positive, new ClearAllListener(this, 3))
                    .show();
        } else if (item.getItemId() == R.id.delete && adapter.selectedCount() > 0) {
            adapter.selectionMode = true;
            adapter.refreshSelection(adapter.selectedCount());
        } else if (item.getItemId() == R.id.sync) {
            SyncDialog dialog = new SyncDialog();
            dialog.source = "keep";
            dialog.show(this);
        }
        // The parent is called for every item, including those already handled above.
        return super.onOptionsItemSelected(item);
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HistoryEvent event) {
        // Only event types that EventTypes.matches pairs with 4 reload the list; other refresh
        // events are ignored.
        if (EventTypes.matches(event.type, 4)) adapter.submitList(Keep.getVod(), new KeepRefreshRunnable(this, 0));
    }
}
