/*
 * Handles the home screen's toolbar and floating buttons, with an int fixed at construction
 * picking the branch. Types 0 and 1 open search and history. Type 2 acts on the PreferenceEditor
 * in the container and swaps floating buttons. Types 3 to 5 show option, action and site dialogs.
 * Any other type opens a FilterDialog for the category currently shown in the pager.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solreza.app.R;
import com.solreza.app.ui.activity.HistoryActivity;
import com.solreza.app.ui.activity.SearchActivity;
import com.solreza.app.ui.custom.CustomViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

import app.dialog.ActionDialog;
import app.dialog.FilterDialog;
import app.dialog.OptionDialog;
import app.dialog.SiteDialog;
import app.dialog.SubtitleSettingConsumer;
import app.ui.adapter.MultiTypeAdapter;

import z0.u_2;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final FilterHost host;

    public ToolbarClickListener(FilterHost fRagmentHome, int i) {
        this.type = i;
        this.host = fRagmentHome;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        FilterHost fRagmentHome = this.host;
        switch (i) {
            case 0:
                SearchActivity.startSearch(fRagmentHome.b0(), "");
                return;
            case 1:
                fRagmentHome.b0().startActivity(new Intent(fRagmentHome.b0(), (Class<?>) HistoryActivity.class));
                return;
            case 2:
                // The fragment found for R.id.container is wrapped in Optional, so
                // SubtitleSettingConsumer 13 runs only when one is found; the cast throws if it is
                // another type.
                Optional.ofNullable((PreferenceEditor) fRagmentHome.p0().q().B(R.id.container)).ifPresent(new SubtitleSettingConsumer(13));
                ((FloatingActionButton) fRagmentHome.binding.extraButton).setVisibility(4);
                if (((FloatingActionButton) fRagmentHome.binding.nameField).getVisibility() == 4) {
                    ((FloatingActionButton) fRagmentHome.binding.nameField).f(true);
                    return;
                } else {
                    if (((FloatingActionButton) fRagmentHome.binding.emailField).getVisibility() == 4) {
                        ((FloatingActionButton) fRagmentHome.binding.emailField).f(true);
                        return;
                    }
                    return;
                }
            case 3:
                OptionDialog optionDialog = new OptionDialog();
                // Sets mode 0 and enabled before the dialog is passed to p0 with the fragment's
                // q() and a null second argument.
                optionDialog.mode = 0;
                optionDialog.enabled = true;
                optionDialog.p0(fRagmentHome.q(), null);
                return;
            case 4:
                new ActionDialog().p0(fRagmentHome.q(), null);
                return;
            case 5:
                // Unlike the settings screen's site dialog, showSummary is left unset here.
                SiteDialog siteDialog = new SiteDialog();
                siteDialog.selectable = true;
                siteDialog.showFrom(fRagmentHome);
                return;
            default:
                // Nothing happens when there are no types, so get(currentItem) is never reached on
                // an empty list.
                if (((ArrayList) fRagmentHome.typeAdapter.items).size() > 0) {
                    FilterDialog filterDialog = new FilterDialog();
                    MultiTypeAdapter multiTypeAdapter = fRagmentHome.typeAdapter;
                    int currentItem = ((CustomViewPager) fRagmentHome.binding.confirmField).getCurrentItem();
                    filterDialog.items = ((com.solreza.app.bean.Class) ((ArrayList) multiTypeAdapter.items).get(currentItem)).getFilters();
                    // Show the filter dialog only if none is open yet
                    Iterator it = fRagmentHome.q().c.g().iterator();
                    while (it.hasNext()) {
                        if (((u_2) it.next()) instanceof FilterDialog) {
                            return;
                        }
                    }
                    filterDialog.p0(fRagmentHome.q(), null);
                    // adapterSource is assigned only after p0 has been called.
                    filterDialog.adapterSource = fRagmentHome;
                    return;
                }
                return;
        }
    }
}
