/*
 * Holds one ViewBundle, set at construction, in a public final field.
 */
package app.player;

import app.callbacks.ViewBundle;

public final class LoaderHolder {

    public final ViewBundle loader;

    public LoaderHolder(ViewBundle loader) {
        this.loader = loader;
    }
}
