/* Stand-in for Glide's AppGlideModule under its shortened name. */
package com.bumptech.glide;

import android.content.Context;

/**
 * An app's Glide set-up: options for the builder, components for the registry, and the request
 * manager type.
 */
public abstract class j_2 {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    /** Registers the app's components. */
    public void N(Context context, c_2 glide, q_2 registry) {
    }

    /** Sets the app's options on the builder. */
    public void e(Context context, l_2 builder) {
    }

    /**
     * Runs a blocking database call in its transaction's context on this thread (kotlinx
     * runBlocking) and gives back what it returns.
     */
    public static Object O(transaction.SuspendBlock block) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(block.context, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** The factory of the app's request managers; null for plain ones. */
    public s7.ManagerFactory managerFactory() {
        return null;
    }

    /**
     * The HTTP settings of a media item, from the headers its request metadata carries: a
     * User-Agent and a Referer header (any case) become the user agent and referrer, the others
     * stay headers.
     */
    public static app.http.HttpOptions w(media.Item mediaItem) {
        app.http.HttpOptions http = new app.http.HttpOptions();
        media.RequestMetadata request = mediaItem.requestMetadata;
        android.os.Bundle extras = request == null ? null : request.extras;
        if (extras == null) {
            return http;
        }
        for (String name : extras.keySet()) {
            Object value = extras.get(name);
            if (value == null) {
                continue;
            }
            if ("user-agent".equalsIgnoreCase(name)) {
                http.userAgent = value.toString();
            } else if ("referer".equalsIgnoreCase(name)) {
                http.referrer = value.toString();
            } else {
                http.headers.put(name, value.toString());
            }
        }
        return http;
    }
}
