/* Stand-in for Glide's RequestManager: only the members the app calls. */
package com.bumptech.glide;

import android.content.Context;

/** Starts, pauses and clears the image loads of one lifecycle. */
public class RequestManager {
    public final Object glide;
    public final Object lifecycle;
    public final Object treeNode;
    public final Context context;
    /** Whether loads run; a manager starts paused until its lifecycle is started. */
    public boolean started;

    public RequestManager(Object glide, Object lifecycle, Object treeNode, Context context) {
        this.glide = glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.context = context;
    }

    /** onStart: lets the loads run. */
    public void n() {
        // Only sets the flag; Glide's onStart also resumes paused requests.
        started = true;
    }
}
