/*
 * Shows a grid of episodes passed in through arguments and reports the one the user picks to the
 * parent fragment manager. newInstance packs the span count and a copy of the list into the
 * arguments bundle. createBinding inflates a RecyclerView as the layout root, and setupViews reads
 * the arguments back to build the grid layout and adapter. A selection is sent as a fragment
 * result under the key result, carrying the episode.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.R;
import com.solreza.app.bean.Episode;

import java.util.ArrayList;
import java.util.List;

import app.core.MultiHolder;
import app.lifecycle.BaseFragment;
import app.ui.adapter.EpisodeListener;
import app.ui.adapter.LaneAdapter;
import androidx.viewbinding.ViewBinding;
import logging.Logger;

public class EpisodeListFragment extends BaseFragment implements EpisodeListener {

    public MultiHolder binding;

    /**
     * items is copied into a new ArrayList because Bundle.putParcelableArrayList takes that type;
     * a null list fails at the copy.
     */
    public static EpisodeListFragment newInstance(int spanCount, List<Episode> items) {
        Bundle bundle = new Bundle();
        bundle.putInt("spanCount", spanCount);
        bundle.putParcelableArrayList("items", new ArrayList<>(items));
        EpisodeListFragment fragment = new EpisodeListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final void onEpisodeSelected(Episode episode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("episode", episode);
        // Any listener registered for the key result on the parent manager receives this bundle
        // with the episode parcel under episode.
        getParentFragmentManager().setFragmentResult("result", bundle);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View itemView = inflater.inflate(R.layout.fragment_episode, container, false);
        // The layout root is itself the RecyclerView, so a null inflate result is logged and no
        // binding is returned.
        if (itemView == null) {
            Logger.fail("rootView");
            return null;
        }
        RecyclerView recyclerView = (RecyclerView) itemView;
        // The same RecyclerView fills both view slots of the holder, and setupViews reaches it
        // through binding.extra.
        binding = new MultiHolder(recyclerView, recyclerView, 9);
        return binding;
    }

    @Override
    public final void setupViews() {
        ((RecyclerView) binding.extra).setHasFixedSize(true);
        ((RecyclerView) binding.extra).setItemAnimator(null);
        ((RecyclerView) binding.extra).setLayoutManager(new GridLayoutManager(getContext(), arguments.getInt("spanCount")));
        // The adapter receives this fragment as its listener, so item clicks arrive in
        // onEpisodeSelected; the index it reports as selected is passed to the list right after
        // the adapter is attached.
        LaneAdapter adapter = new LaneAdapter(this, 3, arguments.getParcelableArrayList("items"));
        ((RecyclerView) binding.extra).setAdapter(adapter);
        ((RecyclerView) binding.extra).h0(adapter.findSelectedIndex());
    }
}
