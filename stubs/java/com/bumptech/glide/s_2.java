/* Stand-in for Glide's RequestBuilder under its shortened name: only the members the app uses. */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One request being set up: its model (URL, file, resource...), options and listeners; into an
 * image view it starts loading.
 */
public class s_2 extends v7.a_2 {
    public final c_2 glide;
    public final v_2 requestManager;
    /** The class of the resource the target gets: a Drawable or a Bitmap. */
    public final Class transcodeClass;
    public final Context context;
    /** What is loaded, or null before load. */
    public Object model;
    public List<v7.f_2> listeners = new ArrayList<>();

    public s_2(c_2 glide, v_2 requestManager, Class cls, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = cls;
        this.context = context;
        if (requestManager.defaultOptions != null) {
            a(requestManager.defaultOptions);
        }
    }

    /** Makes {@code listener} the only listener. */
    public s_2 G(v7.f_2 listener) {
        listeners = new ArrayList<>();
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** Takes every option that {@code options} sets. */
    public s_2 H_2(v7.a_2 options) {
        a(options);
        return this;
    }

    /** A copy of this request, with its own options and listeners. */
    public s_2 J_2() {
        s_2 copy = (s_2) super.clone();
        copy.listeners = new ArrayList<>(listeners);
        return copy;
    }

    /** Adds a listener. */
    public s_2 M(app.discovery.ImageReadyListener listener) {
        listeners.add(listener);
        return this;
    }

    public s_2 N(File file) {
        return Q(file);
    }

    public s_2 O(Object model) {
        return Q(model);
    }

    public s_2 P(String model) {
        return Q(model);
    }

    /** Sets what is loaded. */
    public s_2 Q(Object model) {
        this.model = model;
        return this;
    }

    /** Starts the load into {@code view}, replacing the view's earlier request. */
    public t_2 K(ImageView view) {
        // Glide's into throws when called off the main thread; this stub accepts a call from any
        // thread, and load then sets the view's placeholder on that thread.
        t_2 target = new t_2(view);
        glide.load(this, target);
        return target;
    }

    @Override
    public Object clone() {
        return J_2();
    }
}
