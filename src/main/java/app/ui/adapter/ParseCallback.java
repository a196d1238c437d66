/*
 * A single-method callback interface that hands a Parse to its implementer through onParsed.
 */
package app.ui.adapter;

import com.solreza.app.bean.Parse;

public interface ParseCallback {
    void onParsed(Parse parse);
}
