/*
 * Supplies ChallengeRepository instances for a javax.inject dependency graph by pulling a
 * LogWrapperContract and an ApiClient from their providers on every get call.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient;

import javax.inject.Provider;

public final class ChallengeRepository_Factory implements Provider<ChallengeRepository> {
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<LogWrapperContract> logWrapperProvider;

    /**
     * The log wrapper comes first and the API client second, matching the argument order that
     * newInstance passes to the ChallengeRepository constructor.
     */
    public ChallengeRepository_Factory(Provider<LogWrapperContract> provider, Provider<ApiClient> provider2) {
        this.logWrapperProvider = provider;
        this.apiClientProvider = provider2;
    }

    public static ChallengeRepository_Factory create(Provider<LogWrapperContract> provider, Provider<ApiClient> provider2) {
        return new ChallengeRepository_Factory(provider, provider2);
    }

    public static ChallengeRepository newInstance(LogWrapperContract logWrapperContract, ApiClient apiClient) {
        return new ChallengeRepository(logWrapperContract, apiClient);
    }

    @Override // javax.inject.Provider
    public ChallengeRepository get() {
        return newInstance(this.logWrapperProvider.get(), this.apiClientProvider.get());
    }
}
