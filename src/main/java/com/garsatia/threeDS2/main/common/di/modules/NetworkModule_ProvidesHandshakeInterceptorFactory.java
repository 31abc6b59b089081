/*
 * Supplies an OkHttp Interceptor by calling NetworkModule.providesHandshakeInterceptor. The call
 * runs either through get() on an instance built by create or through the static helper directly,
 * and both routes end in the same null check.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvidesHandshakeInterceptorFactory implements Provider<Interceptor> {
  public final NetworkModule module;

  public NetworkModule_ProvidesHandshakeInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return providesHandshakeInterceptor(module);
  }

  public static NetworkModule_ProvidesHandshakeInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesHandshakeInterceptorFactory(module);
  }

  public static Interceptor providesHandshakeInterceptor(NetworkModule instance) {
    Interceptor interceptor = instance.providesHandshakeInterceptor();
    // A null from the module fails here with a NullPointerException instead of reaching the client
    // builder that receives this interceptor.
    Objects.requireNonNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
    return interceptor;
  }
}
