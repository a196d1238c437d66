/*
 * Hosts one PreferenceEditor in a child container, built from a parcelable category plus a key and
 * a y value. newInstance stores these in the arguments. createBinding checks that the layout holds
 * the container view. setupViews adds the child editor only when the container is empty, so a
 * recreated view keeps its existing child. hasItems reports whether the child fragment manager has
 * back stack entries.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.solreza.app.R;
import com.solreza.app.bean.Filter;
import com.solreza.app.bean.Style;

import java.util.ArrayList;
import java.util.HashMap;

import app.lifecycle.BaseFragment;
import androidx.viewbinding.ViewBinding;
import logging.Logger;
import fragments.FragmentManagerImpl;
import fragments.Transaction;
import player.PlayerHost;

public class FolderFragment extends BaseFragment {

    public com.solreza.app.bean.Class category;

    public static FolderFragment newInstance(String key, com.solreza.app.bean.Class type, int y) {
        Bundle bundle = new Bundle();
        bundle.putInt("y", y);
        bundle.putString("key", key);
        bundle.putParcelable("type", type);
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final boolean hasItems() {
        // A null back stack counts as zero entries, so hasItems is false until a child transaction
        // has been placed on the back stack.
        int count;
        FragmentManagerImpl fragmentManager = getChildFragmentManager();
        ArrayList backStack = fragmentManager.backStack;
        if (backStack != null) {
            count = backStack.size();
        } else {
            count = 0;
        }
        return count > 0;
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_folder, container, false);
        // When the lookup for R.id.container returns null, the resource name is logged as missing
        // and no binding is returned; otherwise the root frame is wrapped in a PlayerHost.
        if (((FragmentContainerView) com.bumptech.glide.f_2.i(rootView, R.id.container)) == null) {
            String missingId = rootView.getResources().getResourceName(R.id.container);
            Logger.fail("Missing required view with ID: ".concat(missingId));
            return null;
        } else {
            return new PlayerHost((Object) (FrameLayout) rootView);
        }
    }

    @Override
    public final void setupViews() {
        category = arguments.getParcelable("type");

        // Skipping when a fragment already occupies the container keeps a restored child instead
        // of adding a second editor on top of it.
        if ((PreferenceEditor) getChildFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentManagerImpl fragmentManager = getChildFragmentManager();
            Transaction transaction = new Transaction(fragmentManager);
            String key = arguments.getString("key");
            String typeId = category.getTypeId();
            Style style = category.getStyle();
            HashMap filters = new HashMap<>();
            // Only filters with an initial value are preselected: each maps its key to the result
            // of setSelected with that value, and filters without one stay out of the map.
            for (Filter filter : category.getFilters()) {
                if (filter.getInit() != null) {
                    filters.put(filter.getKey(), filter.setSelected(filter.getInit()));
                }
            }

            // The editor is built from the key, the category's type id and style, the preselected
            // filters, the folder flag and y, then added to the container and committed in this
            // same call.
            transaction.doAddOp(R.id.container, PreferenceEditor.newInstance(key, typeId, style, filters, category.isFolder(), arguments.getInt("y")), null, 2);
            transaction.commitInternal(false);
        }
    }
}
