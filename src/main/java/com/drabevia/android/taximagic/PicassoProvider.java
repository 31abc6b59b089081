/*
 * Builds a new Picasso instance on each invoke, downloading through the OkHttp client from
 * AppDependencies and sending load failures to ImageLoadErrorLogger.
 */
package com.drabevia.android.taximagic;

import com.squareup.picasso.Cache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import kotlin.jvm.functions.Function0;

public final class PicassoProvider implements Function0<Picasso> {

    // Picasso backed by the shared OkHttp client, without an in-memory cache.
    @Override
    public final Picasso invoke() {
        TaxiMagicApplication application = TaxiMagicApplication.Companion.getApplication();
        // Cache.NONE stops Picasso from reusing decoded images in memory, unlike
        // PicassoListenerProvider, which keeps the default cache.
        return new Picasso.Builder(application).downloader(new OkHttp3Downloader(AppDependencies.getOkHttpClient())).memoryCache(Cache.NONE).listener(new ImageLoadErrorLogger()).build();
    }
}
