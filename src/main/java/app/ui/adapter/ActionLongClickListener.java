/*
 * Long-pressing a Live row applies one flag to every Live at once: kind 0 sets boot and any other
 * kind sets pass. The new value is the opposite of the pressed row's current value. It is handed
 * through a FlagSetter to each entry from LiveConfigHolder.instance.getAll(), and then the
 * dialog's whole channel list is refreshed using its current size.
 */
package app.ui.adapter;

import android.view.View;

import app.dispatch.LiveConfigHolder;
import app.dialog.LiveSettingsDialog;
import app.playback2.FlagSetter;
import com.solreza.app.bean.Live;

import java.util.List;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final BaseItemAdapter owner;
    public final Live live;
    public final int kind;

    public ActionLongClickListener(BaseItemAdapter owner, Live live, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.live = live;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                // 按当前项取反后的值更新所有线路
                LiveSettingsDialog liveSettingsDialog = ((LiveSettingsDialog) owner.dialog);
                // The value is read before the loop, so the pressed row flips too: if it was on,
                // every row ends up off.
                boolean boot = !live.isBoot();

                LiveConfigHolder.instance.getAll().forEach(new FlagSetter(1, boot));
                liveSettingsDialog.channelFragment.notifyDataChanged(((List) liveSettingsDialog.channelFragment.items).size());
                break;
            }
            default: {
                // 按当前项取反后的值更新所有线路
                LiveSettingsDialog liveSettingsDialog = ((LiveSettingsDialog) owner.dialog);
                boolean bypass = !live.isPass();

                LiveConfigHolder.instance.getAll().forEach(new FlagSetter(2, bypass));
                liveSettingsDialog.channelFragment.notifyDataChanged(((List) liveSettingsDialog.channelFragment.items).size());
                break;
            }
        }
        // Returning true consumes the long press, so Android does not also deliver a click to this
        // row.
        return true;
    }
}
