/*
 * Dialog that shows sites in a recycler through a SiteAdapter. The public flags multiple,
 * selectable and showSummary are copied into the adapter only once, in onViewsReady, so they must
 * be set before the views are ready. showFrom shows the dialog and records the caller as target
 * when it is a SiteListener. onStart calls k0() whenever the adapter holds no sites.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.solreza.app.ui.custom.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import app.callbacks.ActionClickListener;
import app.callbacks.ViewBundle;
import app.callback3.UiTaskRunner;
import app.media.session.GridSpacingItemDecoration;
import app.ui.adapter.SiteAdapter;
import fragments.FragmentBase;
import listener.SiteListener;
import logging.Logger;

public class SiteDialog extends BaseDialogFragment {

    public ViewBundle binding;
    public SiteAdapter adapter;
    public boolean multiple, selectable, showSummary, pendingRefresh;
    public SiteListener target;

    @Override
    public final void onStart() {
        super.onStart();
        // adapter is created in onViewsReady, so that must have run before onStart, or this
        // dereference throws.
        if (adapter.sites.size() == 0)
            k0();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {

        View rootView = inflater.inflate(com.solreza.app.R.layout.dialog_site, container, false);
        int i = com.solreza.app.R.id.check_all;

        MaterialButton button;
        CustomRecyclerView recyclerView;
        TextView textView;
        // i is reassigned at each lookup, so the logged name is that of the first view not found:
        // check_all, recycler or summary.
        if ((button = (MaterialButton) com.bumptech.glide.f_2.i(rootView, i)) != null &&
                (recyclerView = (CustomRecyclerView) com.bumptech.glide.f_2.i(rootView, i = com.solreza.app.R.id.recycler)) != null &&
                        (textView = (TextView) com.bumptech.glide.f_2.i(rootView, i = com.solreza.app.R.id.summary)) != null) {
            // Judging by the casts in onViewsReady, the button goes into owner, the recycler into
            // store, and the summary into surface.
            binding = new ViewBundle(21, (LinearLayout) rootView, button, recyclerView, textView);
            return binding;
        }

        Logger.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onViewsReady() {
        adapter = new SiteAdapter(this);
        ((CustomRecyclerView) binding.store).setAdapter(adapter);

        adapter.changeable = multiple;
        adapter.showChange = selectable;
        adapter.showCheck = showSummary;
        ((MaterialButton) binding.owner).setVisibility(showSummary ? 0 : 8);
        ((TextView) binding.surface).setVisibility(!showSummary ? 8 : 0);
        ((MaterialButton) binding.owner).setOnClickListener(new ActionClickListener(this, 17));
        ((CustomRecyclerView) binding.store).setItemAnimator(null);
        ((CustomRecyclerView) binding.store).setHasFixedSize(true);
        ((CustomRecyclerView) binding.store).h(new GridSpacingItemDecoration(1, 8));
        ((CustomRecyclerView) binding.store).post(new UiTaskRunner(this, 15));
    }

    public final void showFrom(FragmentBase pair) {
        p0(pair.getDialogManager(), null);
        // When pair is not a SiteListener, target keeps its previous value.
        if (pair instanceof SiteListener)
            this.target = (SiteListener) pair;
    }
}
