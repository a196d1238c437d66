/*
 * A ContextWrapper over the application context that holds the collaborators given to its
 * constructor; a() returns the q_2 value obtained from the CachedValue built over
 * registrySupplier. The static k holds an a_2 whose c field is set to TransitionFactories.DEFAULT,
 * and j is the only instance field left mutable and is not set by the constructor.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import app.callbacks.FeatureFlags;

import c.CachedValue;

import app.media.ValueSupplier;

import f7.LoadEngine;

import g7.BufferPool;

import app.holder.OptionsFactory;

import app.collection.SparseMap;

import s1.MonitorFactory;

import v7.RequestDefaults;

import x7.TransitionFactories;

import java.util.List;

public final class m_2 extends ContextWrapper {
    public static final a_2 k;
    public final CachedValue b;
    public final MonitorFactory c;
    public final LoadEngine g;
    public RequestDefaults j;
    public final List e;
    public final BufferPool a;
    public final SparseMap f;
    public final FeatureFlags h;
    public final int i;
    public final OptionsFactory d;

    static {
        a_2 defaults = new a_2();
        defaults.c = TransitionFactories.DEFAULT;
        k = defaults;
    }

    public m_2(Context context, BufferPool bufferPool, ValueSupplier registrySupplier, MonitorFactory monitorFactory, OptionsFactory optionsFactory, SparseMap transitionOptions, List listeners, LoadEngine engine, FeatureFlags featureFlags, int logLevel) {
        // Wraps the application context rather than the passed one, so the base context is the
        // same whatever kind of context the caller supplies.
        super(context.getApplicationContext());
        this.a = bufferPool;
        this.c = monitorFactory;
        this.d = optionsFactory;
        this.e = listeners;
        this.f = transitionOptions;
        this.g = engine;
        this.h = featureFlags;
        this.i = logLevel;
        this.b = new CachedValue(registrySupplier);
    }

    public final q_2 a() {
        return (q_2) this.b.get();
    }
}
