/*
 * Produces a RetrofitContract from NetworkModule.providesKotlinRetrofit, built on an OkHttpClient
 * taken from an injected Provider. get() resolves the client first; the static helper then calls
 * the module and throws a NullPointerException if it returns null.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesKotlinRetrofitFactory implements Provider<RetrofitContract> {
  public final NetworkModule module;

  /**
   * The client is fetched on every get(), so a Provider that is not scoped gives each contract its
   * own client.
   */
  public final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvidesKotlinRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public RetrofitContract get() {
    return providesKotlinRetrofit(module, clientProvider.get());
  }

  public static NetworkModule_ProvidesKotlinRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvidesKotlinRetrofitFactory(module, clientProvider);
  }

  public static RetrofitContract providesKotlinRetrofit(NetworkModule instance,
      OkHttpClient client) {
    RetrofitContract contract = instance.providesKotlinRetrofit(client);
    Objects.requireNonNull(contract, "Cannot return null from a non-@Nullable @Provides method");
    return contract;
  }
}
