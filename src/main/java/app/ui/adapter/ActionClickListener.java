/*
 * Handles taps on list rows, choosing what to do by kind. Kinds 0 and 1 flip one flag of a Live
 * (boot or pass), persist it with save, and redraw only the tapped row of the settings dialog's
 * channel list. Any other kind treats data as a Collect: it loads the Collect's list into the
 * fragment's vod adapter, makes the tapped entry the only selected one, and restores the Collect's
 * page in the paging listener.
 */
package app.ui.adapter;

import android.view.View;

import app.dialog.LiveSettingsDialog;
import recycler.ItemAdapter;
import app.settings.CollectFragment;
import app.settings.ScrollOrSearchTask;
import com.solreza.app.bean.Collect;
import com.solreza.app.bean.Live;

public final class ActionClickListener implements View.OnClickListener {
    public final ItemAdapter owner;
    public final Object data;
    public final int position;
    public final int kind;

    public ActionClickListener(ItemAdapter owner, int position, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 need owner to be a BaseItemAdapter whose dialog is a LiveSettingsDialog,
        // and data to be a Live; any other kind needs a VodAdapter2 owner and Collect data, or the
        // casts throw.
        switch (kind) {
            case 0: {
                LiveSettingsDialog liveSettingsDialog = ((LiveSettingsDialog) ((BaseItemAdapter) owner).dialog);
                Live live = (Live) data;
                live.boot(!live.isBoot()).save();

                // The range (position, 1) refreshes just the tapped row with its new flag.
                liveSettingsDialog.channelFragment.observable.notifyItemRangeChanged(position, 1);
                break;
            }
            case 1: {
                LiveSettingsDialog liveSettingsDialog = ((LiveSettingsDialog) ((BaseItemAdapter) owner).dialog);
                Live live = (Live) data;
                live.pass(!live.isPass()).save();

                liveSettingsDialog.channelFragment.observable.notifyItemRangeChanged(position, 1);
                break;
            }
            default:
                VodAdapter2 owner = (VodAdapter2) this.owner;
                Collect collect = (Collect) data;
                CollectFragment collectFragment = owner.fragment;

                // 加载收藏列表
                collectFragment.vodAdapter.submitList(collect.getList(), new ScrollOrSearchTask(collectFragment, 1));

                // 更新选中状态
                VodAdapter2 adapter = collectFragment.collectAdapter;
                // Clearing every other entry leaves exactly one selected, so position must be the
                // Collect's index in collectAdapter.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    ((Collect) adapter.getItem(i)).setSelected(i == position);
                }
                adapter.notifyDataChanged(adapter.getItemCount());

                // 更新分页
                collectFragment.pagingListener.page = collect.getPage();
                break;
        }
    }
}
