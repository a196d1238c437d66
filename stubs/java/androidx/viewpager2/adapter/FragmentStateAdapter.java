/* Stand-in for AndroidX ViewPager2's FragmentStateAdapter: only the members the app calls. */
package androidx.viewpager2.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.HashMap;

import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import fragments.Transaction;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * Pages that are fragments: each page is a frame that shows the fragment createFragment gives for
 * its position, added to the given manager. The fragments go when their lifecycle owner is
 * destroyed.
 */
public abstract class FragmentStateAdapter extends ItemAdapter {

    private final FragmentManagerImpl manager;

    /** The fragment each page frame shows, by its holder. */
    private final HashMap<BaseViewHolder, FragmentBase> shown = new HashMap<>();

    /** The position each page frame shows. */
    private final HashMap<BaseViewHolder, Integer> positions = new HashMap<>();

    public FragmentStateAdapter(FragmentManagerImpl manager, Lifecycle lifecycle) {
        this.manager = manager;
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (BaseViewHolder holder : shown.keySet().toArray(new BaseViewHolder[0])) {
                    onViewRecycled(holder);
                }
            }
        });
    }

    public abstract FragmentBase createFragment(int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder(page);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (shown.containsKey(holder) && positions.get(holder) == position) {
            return;
        }
        onViewRecycled(holder);
        FragmentBase fragment = createFragment(position);
        shown.put(holder, fragment);
        positions.put(holder, position);
        Transaction transaction = new Transaction(manager);
        transaction.doAddOp(0, fragment, "f" + position, 1);
        transaction.commitNow();
        if (fragment.getView() != null) {
            ((FrameLayout) holder.itemView).addView(fragment.getView());
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        FragmentBase fragment = shown.remove(holder);
        ((FrameLayout) holder.itemView).removeAllViews();
        if (fragment != null) {
            // The fragment is removed without saving its state, so a page bound again gets a fresh
            // fragment; AndroidX saves the state and restores it.
            new Transaction(manager).remove(fragment).commitNow();
        }
    }
}
