/*
 * Builds an OkHttp Cache through NetworkModule.providesKotlinOkHttpCache and hands it the
 * Application that an injected Provider yields. get() resolves that Provider on each call and
 * passes the result, with the stored module, to the static helper, which rejects null.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import android.app.Application;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvidesKotlinOkHttpCacheFactory implements Provider<Cache> {
  public final NetworkModule module;

  /**
   * The Application is fetched only when get() runs, not at construction, so the Provider need not
   * be ready when this factory is built.
   */
  public final Provider<Application> applicationProvider;

  public NetworkModule_ProvidesKotlinOkHttpCacheFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return providesKotlinOkHttpCache(module, applicationProvider.get());
  }

  public static NetworkModule_ProvidesKotlinOkHttpCacheFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvidesKotlinOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache providesKotlinOkHttpCache(NetworkModule instance, Application application) {
    Cache cache = instance.providesKotlinOkHttpCache(application);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
