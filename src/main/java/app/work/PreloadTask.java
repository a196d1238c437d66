/*
 * Bundles what the disk preload of one item needs into one object: the item, the data source
 * factories, the parallel loader and the listener told of the outcome. Every field is final and
 * set once, and the handler is built here from the looper the caller passes in.
 */
package app.work;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ViewBundle;

import media.Item;
import media.loading.ParallelLoader;

import preload.ControllerHolder;

import session.SessionHost;

/**
 * The disk preload of one item: it runs on the controller's preload thread (its handler), where
 * PositionPreloadTask starts and replaces the range loads, and it holds what those loads read
 * through (the data source factories and the parallel loader) and who hears of their end.
 */
public final class PreloadTask extends SessionHost {

    /** The item whose stream is preloaded. */
    public final Item item;
    /** The data source factories the loads read through (cache first, then HTTP). */
    public final ViewBundle sourceFactories;
    /** Splits a range load across the controller's threads. */
    public final ParallelLoader loader;
    /** Told when a load ends or fails, so the controller can schedule its next check. */
    public final ControllerHolder listener;

    public PreloadTask(Item item, ViewBundle sourceFactories, ParallelLoader loader, Looper looper,
            ControllerHolder listener) {
        // The Handler is made on the given looper, so work posted through it runs on that looper's
        // thread; callers must pass the looper of the thread meant to run the loads.
        super(new Handler(looper));
        this.item = item;
        this.sourceFactories = sourceFactories;
        this.loader = loader;
        this.listener = listener;
    }
}
