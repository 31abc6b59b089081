/*
 * Builds SdkMetadataClient objects through javax.inject.Provider. The factory holds a Retrofit
 * provider and a logger provider, and get reads both and passes them to newInstance, which calls
 * the SdkMetadataClient constructor. create is a static shorthand for the constructor.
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
public final class SdkMetadataClient_Factory implements Provider<SdkMetadataClient> {
    public final Provider<RetrofitContract> retrofitProvider;

    public final Provider<LogWrapperContract> loggerProvider;

    public SdkMetadataClient_Factory(Provider<RetrofitContract> retrofitProvider,
                                     Provider<LogWrapperContract> loggerProvider) {
        this.retrofitProvider = retrofitProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SdkMetadataClient get() {
        // Java evaluates the arguments left to right, so retrofit is read before the logger. Each
        // get yields a new SdkMetadataClient.
        return newInstance(retrofitProvider.get(), loggerProvider.get());
    }

    public static SdkMetadataClient_Factory create(Provider<RetrofitContract> retrofitProvider,
                                                   Provider<LogWrapperContract> loggerProvider) {
        return new SdkMetadataClient_Factory(retrofitProvider, loggerProvider);
    }

    // Static, so code holding ready values can build a client without any provider.
    public static SdkMetadataClient newInstance(RetrofitContract retrofit,
                                                LogWrapperContract logger) {
        return new SdkMetadataClient(retrofit, logger);
    }
}
