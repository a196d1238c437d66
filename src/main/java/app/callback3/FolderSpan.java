/*
 * A clickable span inside VideoActivity text. A tap passes the activity, its z1() value and the
 * stored Result to FolderActivity.L0, lifts the tapped TextView's line limit so its whole text
 * shows, and then calls i1(true) on the activity.
 */
package app.callback3;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solreza.app.bean.Result;
import com.solreza.app.ui.activity.FolderActivity;
import com.solreza.app.ui.activity.VideoActivity;

public final class FolderSpan extends ClickableSpan {
    public final VideoActivity activity;
    public final Result result;

    public FolderSpan(VideoActivity videoActivity, Result result) {
        this.activity = videoActivity;
        this.result = result;
    }

    @Override
    public final void onClick(View view) {
        VideoActivity videoActivity = this.activity;
        FolderActivity.L0(videoActivity, videoActivity.z1(), this.result);
        ((TextView) view).setMaxLines(Integer.MAX_VALUE);
        videoActivity.i1(true);
    }
}
