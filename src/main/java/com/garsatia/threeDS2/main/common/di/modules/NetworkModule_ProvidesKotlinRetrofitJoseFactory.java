/*
 * Produces a RetrofitContract through NetworkModule.providesKotlinRetrofitJose and differs from
 * the plain Retrofit factory only in which module method it calls. The OkHttpClient comes from an
 * injected Provider that is resolved inside get(). The static helper turns a null contract into a
 * NullPointerException with a fixed message.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesKotlinRetrofitJoseFactory implements Provider<RetrofitContract> {
  public final NetworkModule module;

  public final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvidesKotlinRetrofitJoseFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public RetrofitContract get() {
    return providesKotlinRetrofitJose(module, clientProvider.get());
  }

  public static NetworkModule_ProvidesKotlinRetrofitJoseFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvidesKotlinRetrofitJoseFactory(module, clientProvider);
  }

  /**
   * Can be called without a factory instance when a client is already at hand; the same null check
   * still applies.
   */
  public static RetrofitContract providesKotlinRetrofitJose(NetworkModule instance,
      OkHttpClient client) {
    RetrofitContract contract = instance.providesKotlinRetrofitJose(client);
    Objects.requireNonNull(contract, "Cannot return null from a non-@Nullable @Provides method");
    return contract;
  }
}
