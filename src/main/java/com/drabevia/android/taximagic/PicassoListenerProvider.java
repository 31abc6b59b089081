package com.drabevia.android.taximagic;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import kotlin.jvm.functions.Function0;

/**
 * Like PicassoProvider but keeps Picasso's default memory cache and reports failures to
 * ImageLoadErrorLogger.
 */
public final class PicassoListenerProvider implements Function0<Picasso> {

    @Override
    public final Picasso invoke() {
        TaxiMagicApplication application = TaxiMagicApplication.Companion.getApplication();
        return new Picasso.Builder(application).downloader(new OkHttp3Downloader(AppDependencies.getOkHttpClient())).listener(new ImageLoadErrorLogger()).build();
    }
}
