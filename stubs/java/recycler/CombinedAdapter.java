/*
 * Stand-in for AndroidX RecyclerView's ConcatAdapter under the name the app uses, merged (as the
 * shortened build has it) with the social screen's header adapter (kind 3).
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.settings.SocialFragment;

/**
 * Kind 0 shows several adapters one after another in one list; kind 3 shows the social screen's
 * header view as a single row.
 */
public final class CombinedAdapter extends ItemAdapter {
    /** The adapters shown one after another (kind 0). */
    private final ItemAdapter[] adapters;
    /** The screen whose header is shown (kind 3). */
    private final Object owner;
    private final int kind;
    /** For each list-wide view type, the adapter and its own view type. */
    private final ArrayList<int[]> viewTypes = new ArrayList<>();
    /** The adapter each holder was made by, so recycling reaches it. */
    private final WeakHashMap<BaseViewHolder, ItemAdapter> holderOwners = new WeakHashMap<>();

    public CombinedAdapter(ItemAdapter[] adapters) {
        this.adapters = adapters;
        this.owner = null;
        this.kind = 0;
        for (ItemAdapter adapter : adapters) {
            // Any change in a child is passed on as a change to the whole list, where
            // ConcatAdapter passes on the child's own range, shifted by the child's offset, as an
            // insert, removal, move or change.
            adapter.notifier.registerObserver(() -> notifier.notifyItemRangeChanged(0, getItemCount()));
        }
    }

    public CombinedAdapter(Object owner, int kind) {
        this.adapters = new ItemAdapter[0];
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        if (kind == 3) {
            return ((SocialFragment) owner).headerBinding != null ? 1 : 0;
        }
        int count = 0;
        for (ItemAdapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (kind == 3) {
            return 0;
        }
        int index = adapterIndexAt(position);
        int localType = adapters[index].getItemViewType(position - startOf(index));
        for (int type = 0; type < viewTypes.size(); type++) {
            int[] entry = viewTypes.get(type);
            if (entry[0] == index && entry[1] == localType) {
                return type;
            }
        }
        viewTypes.add(new int[] {index, localType});
        return viewTypes.size() - 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (kind == 3) {
            View header = ((SocialFragment) owner).headerBinding.getRoot();
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseViewHolder(header);
        }
        int[] entry = viewTypes.get(viewType);
        ItemAdapter adapter = adapters[entry[0]];
        BaseViewHolder holder = adapter.createViewHolder(parent, entry[1]);
        holderOwners.put(holder, adapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (kind == 3) {
            return;
        }
        int index = adapterIndexAt(position);
        // The holder's adapter was recorded when the holder was made, not here; ConcatAdapter
        // records it on every bind.
        adapters[index].bindViewHolder(holder, position - startOf(index));
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // A holder this adapter did not make is ignored, where ConcatAdapter throws
        // IllegalStateException; the entry also stays after recycling, while ConcatAdapter removes
        // it.
        ItemAdapter adapter = holderOwners.get(holder);
        if (adapter != null) {
            adapter.recycleViewHolder(holder);
        }
    }

    private int adapterIndexAt(int position) {
        int start = 0;
        for (int i = 0; i < adapters.length; i++) {
            int count = adapters[i].getItemCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        // ConcatAdapter throws IllegalArgumentException here instead.
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    private int startOf(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += adapters[i].getItemCount();
        }
        return start;
    }
}
