/*
 * Supplies an ApiClient by calling CoreModule's providesChallengeFlowClient with two
 * RetrofitContract instances and a logger. get resolves the three providers, and the static helper
 * forwards them to the module and rejects a null result.
 */
package com.garsatia.core.di;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient;
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesChallengeFlowClientFactory implements Provider<ApiClient> {
  public final CoreModule module;

  /**
   * Both Retrofit providers share the type RetrofitContract, so only position tells them apart:
   * primary is passed first and secondary second. Swapping them would still compile.
   */
  public final Provider<RetrofitContract> primaryRetrofitProvider;

  public final Provider<RetrofitContract> secondaryRetrofitProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CoreModule_ProvidesChallengeFlowClientFactory(CoreModule module,
      Provider<RetrofitContract> primaryRetrofitProvider,
      Provider<RetrofitContract> secondaryRetrofitProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.primaryRetrofitProvider = primaryRetrofitProvider;
    this.secondaryRetrofitProvider = secondaryRetrofitProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public ApiClient get() {
    // Primary is resolved before secondary. This factory keeps no result, so every call invokes
    // the module method again.
    return providesChallengeFlowClient(module, primaryRetrofitProvider.get(), secondaryRetrofitProvider.get(), logWrapperProvider.get());
  }

  public static CoreModule_ProvidesChallengeFlowClientFactory create(CoreModule module,
      Provider<RetrofitContract> primaryRetrofitProvider,
      Provider<RetrofitContract> secondaryRetrofitProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CoreModule_ProvidesChallengeFlowClientFactory(module, primaryRetrofitProvider, secondaryRetrofitProvider, logWrapperProvider);
  }

  public static ApiClient providesChallengeFlowClient(CoreModule instance,
      RetrofitContract primaryRetrofit, RetrofitContract secondaryRetrofit,
      LogWrapperContract logWrapper) {
    // requireNonNull turns a null from the module method into a NullPointerException carrying this
    // message, so get never returns null.
    return Objects.requireNonNull(instance.providesChallengeFlowClient(primaryRetrofit, secondaryRetrofit, logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
