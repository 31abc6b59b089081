/*
 * Supplies an OkHttp Interceptor from NetworkModule.providesHeaderInterceptor. get() forwards the
 * stored module to the static helper, which rejects a null result.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvidesHeaderInterceptorFactory implements Provider<Interceptor> {
  public final NetworkModule module;

  public NetworkModule_ProvidesHeaderInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return providesHeaderInterceptor(module);
  }

  public static NetworkModule_ProvidesHeaderInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesHeaderInterceptorFactory(module);
  }

  /**
   * Nothing is cached here, so each get() calls the module again; whether callers share one
   * interceptor depends only on what the module returns.
   */
  public static Interceptor providesHeaderInterceptor(NetworkModule instance) {
    Interceptor interceptor = instance.providesHeaderInterceptor();
    Objects.requireNonNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
    return interceptor;
  }
}
