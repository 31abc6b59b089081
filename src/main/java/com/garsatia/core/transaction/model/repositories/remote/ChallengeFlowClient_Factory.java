/*
 * Builds ChallengeFlowClient objects by implementing javax.inject.Provider. get pulls one value
 * from each of the three stored providers and hands them to newInstance, which calls the
 * ChallengeFlowClient constructor. The static create wraps providers in a new factory. newInstance
 * lets callers that already hold the values skip the providers.
 */
package com.garsatia.core.transaction.model.repositories.remote;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;

import javax.inject.Provider;

@SuppressWarnings({
                  "unchecked",
                  "rawtypes",
                  "KotlinInternal",
                  "KotlinInternalInJava"
                  })
public final class ChallengeFlowClient_Factory implements Provider<ChallengeFlowClient> {
    public final Provider<RetrofitContract> retrofitProvider;

    // This has the same type as retrofitProvider, so swapping the two in the constructor or in
    // create still compiles. The order is first, then second, everywhere, matching the
    // ChallengeFlowClient constructor.
    public final Provider<RetrofitContract> secondRetrofitProvider;

    public final Provider<LogWrapperContract> loggerProvider;

    public ChallengeFlowClient_Factory(Provider<RetrofitContract> retrofitProvider,
                                       Provider<RetrofitContract> secondRetrofitProvider,
                                       Provider<LogWrapperContract> loggerProvider) {
        this.retrofitProvider = retrofitProvider;
        this.secondRetrofitProvider = secondRetrofitProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ChallengeFlowClient get() {
        // Every call builds a fresh ChallengeFlowClient. Whether the Retrofit and logger values
        // are shared across calls depends only on the providers.
        return newInstance(retrofitProvider.get(), secondRetrofitProvider.get(), loggerProvider.get());
    }

    public static ChallengeFlowClient_Factory create(Provider<RetrofitContract> retrofitProvider,
                                                     Provider<RetrofitContract> secondRetrofitProvider,
                                                     Provider<LogWrapperContract> loggerProvider) {
        return new ChallengeFlowClient_Factory(retrofitProvider, secondRetrofitProvider, loggerProvider);
    }

    public static ChallengeFlowClient newInstance(RetrofitContract retrofit,
                                                  RetrofitContract secondRetrofit,
                                                  LogWrapperContract logger) {
        return new ChallengeFlowClient(retrofit, secondRetrofit, logger);
    }
}
