package app.callback3;

import android.view.View;
import android.widget.CheckBox;

import app.dispatch2.TaskDispatcher;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreza.app.bean.Episode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The episode cache sheet's buttons. Kind 2 is a shortcut named by its label ("当前集" checks the
 * playing episode only, "全选" all, "清空" none) over the boxes and episodes; kind 3 starts
 * downloading the selected episodes and closes the sheet.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            String label = (String) first;
            List<CheckBox> boxes = (List<CheckBox>) second;
            List<Episode> episodes = (List<Episode>) third;
            for (int i = 0; i < boxes.size(); i++) {
                boxes.get(i).setChecked("全选".equals(label) || "当前集".equals(label) && episodes.get(i).isSelected());
            }
            return;
        }
        Set<Episode> selected = (Set<Episode>) second;
        new TaskDispatcher(first, new ArrayList<>(selected), 20).run();
        ((BottomSheetDialog) third).dismiss();
    }
}
