/* Stand-in for Glide's Registry under its shortened name: only the members the app uses. */
package com.bumptech.glide;

import loader.OkHttpLoaderFactory;

/**
 * The loaders Glide fetches models with.
 */
public final class q_2 {
    /** The loader for http and https URLs, or null for Java's own URL connection. */
    public volatile OkHttpLoaderFactory networkLoader;

    /** Loads http and https URLs with {@code factory} from now on. */
    public void k(OkHttpLoaderFactory factory) {
        networkLoader = factory;
    }
}
