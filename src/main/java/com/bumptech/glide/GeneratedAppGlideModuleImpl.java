/*
 * Each instance owns its own OkGlideModule and forwards both set-up calls to it unchanged.
 */
package com.bumptech.glide;

import android.content.Context;

import app.discovery.ImageRequestManager;

import com.solreza.app.utils.OkGlideModule;

/**
 * The app's Glide module as Glide finds it: hands the set-up to OkGlideModule and makes the app's
 * request managers (ImageRequestManager).
 */
public final class GeneratedAppGlideModuleImpl extends j_2 {
    private final OkGlideModule appGlideModule = new OkGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
        // The context is not kept; the superclass receives only 0.
        super(0);
    }

    @Override
    public void N(Context context, c_2 glide, q_2 registry) {
        appGlideModule.N(context, glide, registry);
    }

    @Override
    public void e(Context context, l_2 builder) {
        appGlideModule.e(context, builder);
    }

    @Override
    public s7.ManagerFactory managerFactory() {
        // A constructor reference, so every manager the factory is asked for is a new
        // ImageRequestManager.
        return ImageRequestManager::new;
    }
}
