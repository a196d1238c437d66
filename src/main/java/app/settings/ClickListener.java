/*
 * A single callback that receives the tapped video.
 */
package app.settings;

import com.solreza.app.bean.Vod;

/** Told when a video card of the home page is tapped. */
public interface ClickListener {
    void onItemClick(Vod item);
}
