/*
 * An abstract list row that subclasses fill from one episode by implementing bind; the constructor
 * only hands the row's view on.
 */
package app.lifecycle;

import android.view.View;

import com.solreza.app.bean.Episode;

import recycler.BaseViewHolder;

/** A list row that shows one episode; the row kinds (grid, horizontal) bind it their way. */
public abstract class EpisodeHolder extends BaseViewHolder {

    public EpisodeHolder(View itemView) {
        super(itemView);
    }

    /** Shows episode in this row. */
    public abstract void bind(Episode episode);
}
