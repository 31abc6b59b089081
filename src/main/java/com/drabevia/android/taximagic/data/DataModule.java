/*
 * Dagger module supplying app-wide singletons: a private SharedPreferences file, the event bus, a
 * job queue, an HTTP client with a disk cache, and a Picasso image loader. Provider methods
 * receive what they need as parameters, so Picasso gets the same OkHttpClient that
 * provideOKHttpClient created. Application is not provided here; complete = false lets it come
 * from elsewhere.
 */
package com.drabevia.android.taximagic.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;
import com.path.android.jobqueue.network.NetworkUtilImpl;
import com.drabevia.android.taximagic.data.api.ApiModule;
import com.drabevia.android.taximagic.data.api.jobs.ConcurUserStatusJob;
import com.drabevia.android.taximagic.data.api.jobs.RideHistoryDetailJob;
import com.drabevia.android.taximagic.data.api.jobs.RideHistoryJob;
import com.drabevia.android.taximagic.rc.service.StartCommand;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.ThreadEnforcer;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;

import javax.inject.Singleton;

import timber.log.Timber;

@Module(library = true, complete = false, includes = {ApiModule.class}, injects = {RideHistoryDetailJob.class, RideHistoryJob.class, RideHistoryJob.class, RideHistoryDetailJob.class, ConcurUserStatusJob.class, StartCommand.class})
public final class DataModule
{
    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application app)
    {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        return app.getSharedPreferences("curb", 0);
    }

    @Provides
    @Singleton
    AndroidBus provideBus()
    {
        return new AndroidBus(ThreadEnforcer.a);
    }

    @Provides
    @Singleton
    JobManager provideJobManager(Application application)
    {
        Configuration.Builder builder = new Configuration.Builder(application);
        CustomLogger logger = new CustomLogger()
        {

            @Override
            public void a(String text, Object... args)
            {
                // Each logger method formats its message with String.format before handing it to
                // Timber.
                Timber.a("JOBS", String.format(text, args));

            }

            @Override
            public void a(Throwable t, String text, Object... args)
            {
                Timber.b(t, "JOBS: %s", String.format(text, args));

            }

            @Override
            public void b(String text, Object... args)
            {
                Timber.b("JOBS", String.format(text, args));

            }
        };
        // Settings are written straight into the builder's configuration
        Configuration.a(builder.a, logger);
        Configuration.d(builder.a);
        Configuration.c(builder.a);
        Configuration.e(builder.a);
        Configuration.a(builder.a);
        // Fill in defaults for parts left unset
        if (Configuration.b(builder.a) == null)
        {
            Configuration.a(builder.a, new JobManager.DefaultQueueFactory());
        }
        if (Configuration.f(builder.a) == null)
        {
            Configuration.a(builder.a, new NetworkUtilImpl(builder.b));
        }
        Configuration config = builder.a;
        return new JobManager(application, config);
    }

    @Provides
    @Singleton
    Picasso providePicasso(Application application, OkHttpClient httpClient)
    {
        // Downloads go through the shared client, so image requests use its HTTP disk cache.
        OkHttpDownloader downloader = new OkHttpDownloader(httpClient);

        Picasso.Listener listener = new Picasso.Listener()
        {

            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e)
            {
                // Failures are only logged; the request is not retried here.
                Timber.b(e, "failed to load image %s", uri);

            }
        };
        // The builder fills in the defaults (memory cache, executor, request transformer) for the
        // parts left unset; the one cache is shared by Stats, the Dispatcher and Picasso.
        return new Picasso.Builder(application).downloader(downloader).listener(listener).build();
    }

    @Provides
    @Singleton
    OkHttpClient provideOKHttpClient(Application application)
    {
        return createHttpClient(application);
    }

    private static OkHttpClient createHttpClient(Application app)
    {
        OkHttpClient httpClient = new OkHttpClient();
        try
        {
            // 50 * 1024 * 1024 = 52,428,800 bytes, stored in an "http" folder under the app cache
            // directory.
            long maxSize = 50 * 1024 * 1024;
            File httpCacheDirectory = new File(app.getCacheDir(), "http");
            Cache cache = new Cache(httpCacheDirectory, maxSize);
            httpClient.setCache(cache);
        }
        catch (IOException e)
        {
            // If the cache cannot be created, the client is still returned, just without a disk
            // cache.
            Timber.b(e, "Unable to install disk cache.");
        }
        return httpClient;
    }
}
