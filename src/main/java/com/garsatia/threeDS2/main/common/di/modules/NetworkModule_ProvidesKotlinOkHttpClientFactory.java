/*
 * Assembles the OkHttpClient from five dependencies: a Cache, two Interceptors, a log wrapper and
 * a timeout wrapper. Each comes from its own Provider, and all of them go with the module to
 * NetworkModule.providesKotlinOkHttpClient. The two Interceptor fields share one type, so which
 * interceptor fills which slot depends only on the constructor position it was passed in. The
 * static helper then checks the built client for null.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesKotlinOkHttpClientFactory implements Provider<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<Cache> cacheProvider;

  /**
   * The handshake and header providers are both Provider<Interceptor>. Swapping them in create or
   * the constructor still compiles, but each interceptor then lands in the other's parameter.
   */
  public final Provider<Interceptor> handshakeInterceptorProvider;

  public final Provider<Interceptor> headerInterceptorProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<TimeoutCoroutineWrapperContract> timeoutWrapperProvider;

  public NetworkModule_ProvidesKotlinOkHttpClientFactory(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<Interceptor> handshakeInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<TimeoutCoroutineWrapperContract> timeoutWrapperProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.handshakeInterceptorProvider = handshakeInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.timeoutWrapperProvider = timeoutWrapperProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each Provider's get() is called once per request for a client, left to right in parameter
    // order, so a provider that builds fresh objects yields fresh ones for every client.
    return providesKotlinOkHttpClient(module, cacheProvider.get(), handshakeInterceptorProvider.get(), headerInterceptorProvider.get(), logWrapperProvider.get(), timeoutWrapperProvider.get());
  }

  public static NetworkModule_ProvidesKotlinOkHttpClientFactory create(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<Interceptor> handshakeInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<TimeoutCoroutineWrapperContract> timeoutWrapperProvider) {
    return new NetworkModule_ProvidesKotlinOkHttpClientFactory(module, cacheProvider, handshakeInterceptorProvider, headerInterceptorProvider, logWrapperProvider, timeoutWrapperProvider);
  }

  public static OkHttpClient providesKotlinOkHttpClient(NetworkModule instance, Cache cache,
      Interceptor handshakeInterceptor, Interceptor headerInterceptor,
      LogWrapperContract logWrapper, TimeoutCoroutineWrapperContract timeoutWrapper) {
    OkHttpClient client = instance.providesKotlinOkHttpClient(cache, handshakeInterceptor, headerInterceptor, logWrapper, timeoutWrapper);
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
