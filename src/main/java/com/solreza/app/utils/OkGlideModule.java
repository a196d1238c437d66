/*
 * Extends j_2: its N hands the registry's k an OkHttpLoaderFactory built on the client from
 * HttpClientHolder, and its e sets the builder's l field to Log.ERROR. The constructor passes 0 to
 * the superclass.
 */
package com.solreza.app.utils;

import android.content.Context;
import android.util.Log;

import loader.OkHttpLoaderFactory;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.q_2;

import network.HttpClientHolder;

public class OkGlideModule extends j_2 {

    public OkGlideModule() {
        super(0);
    }

    @Override
    public final void N(final Context context, final c_2 glide, final q_2 registry) {
        registry.k(new OkHttpLoaderFactory(HttpClientHolder.getClient()));
    }

    @Override
    public final void e(final Context context, final l_2 builder) {
        builder.l = Log.ERROR;
    }

}
