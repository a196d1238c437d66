package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solreza.app.bean.Live;
import com.solreza.app.ui.custom.CustomRecyclerView;

import app.alert.AlertDialogBuilder;
import app.callback3.UiTaskRunner;
import app.dispatch.LiveConfigHolder;
import app.live.playback.LivePlaybackController;
import app.ui.actions.ActionClickListener;
import app.ui.adapter.BaseItemAdapter;
import recycler.BaseViewHolder;

/**
 * Lists the live sources of the current config; a tap makes one the current source (through
 * {@link #presenter}) and closes the dialog. The list opens scrolled to the current source.
 */
public final class LiveDialog extends DialogFragment {
    /** Switches the live source; set by the screen that opens the dialog. */
    public LivePlaybackController presenter;
    /** The dialog's views; t0.i is the list of sources. */
    public final Views t0 = new Views();

    /** The views of the dialog. */
    public static final class Views {
        /** The list of sources. */
        public CustomRecyclerView i;
    }

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        CustomRecyclerView list = new CustomRecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new LiveListAdapter(this));
        t0.i = list;
        list.post(new UiTaskRunner(this, 13));
        return new AlertDialogBuilder(requireContext(), 0).setTitle("直播源").setView(list).create();
    }

    /** One row per live source: its name; a tap hands it to the dialog (ActionClickListener kind 17). */
    public static final class LiveListAdapter extends BaseItemAdapter {

        public LiveListAdapter(LiveDialog dialog) {
            this.dialog = dialog;
            submitList(LiveConfigHolder.instance.getAll(), null);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            return new BaseViewHolder(row);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            Live live = (Live) getItem(position);
            TextView row = (TextView) holder.itemView;
            row.setText(live.getName());
            row.setSelected(live.equals(LiveConfigHolder.instance.current));
            row.setOnClickListener(new ActionClickListener(this, live, 17));
        }
    }
}
