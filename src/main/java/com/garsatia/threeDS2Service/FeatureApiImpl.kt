/*
 * Maps the common, shared and core feature APIs onto FeatureDependencies, capturing each service
 * once during construction and returning the stored reference from the getters. The array is read
 * by position: 0 as CommonFeatureApi, 1 as SharedFeatureApi and 2 as CoreFeatureApi, the order in
 * which FeatureComponentProvider passes its holders. The application provider is the only object
 * created here rather than fetched.
 */
package com.garsatia.threeds2service

import android.app.Application
import android.content.Context
import com.garsatia.core.CoreFeatureApi
import com.garsatia.core.domain.DomainRepository
import com.garsatia.core.domain.TransactionsRepository
import com.garsatia.core.transaction.challenge.ChallengeManagerContract
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract
import com.garsatia.core.utils.storage.StorageContract
import com.garsatia.feature.FeatureDependencies
import com.garsatia.sharedtemp.SharedFeatureApi
import com.garsatia.sharedtemp.model.SharedModelContract
import com.garsatia.threeDS2.main.common.CommonFeatureApi
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderContract
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.LifecycleObserverContract
import com.garsatia.threeDS2.main.common.utils.logging.LoggerContract
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.MutableSharedState
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi

/**
 * The context must be an Application, and the array must hold at least three entries of the listed
 * types. Otherwise a ClassCastException or ArrayIndexOutOfBoundsException is thrown while the
 * fields initialise.
 */
internal class FeatureApiImpl(context: Context, dependencies: Array<BaseFeatureApi>, private val dependencyHolder: BaseDependencyHolder<FeatureDependencies>)
    : FeatureDependencies {

    private val applicationProvider: ApplicationProviderContract =
        ApplicationProvider(context as Application)

    private val coroutineContext: CoroutineContextProvider =
        (dependencies[0] as CommonFeatureApi).getCoroutineContext()

    private val logger: LoggerContract =
        (dependencies[0] as CommonFeatureApi).getLogger()

    /**
     * getState below returns this same reference on every call, so all callers of this adapter
     * share the one object the common API handed out at construction.
     */
    private val state: MutableSharedState =
        (dependencies[0] as CommonFeatureApi).getState()

    private val lifecycleObserver: LifecycleObserverContract =
        (dependencies[0] as CommonFeatureApi).getLifecycleObserver()

    /**
     * The core API at index 2 must be ready to answer these getters when this constructor runs,
     * since they are called immediately rather than on first use.
     */
    private val challengeManager: ChallengeManagerContract =
        (dependencies[2] as CoreFeatureApi).getChallengeManager()

    private val transactionsRepository: TransactionsRepository =
        (dependencies[2] as CoreFeatureApi).getTransactionsRepository()

    private val domainRepository: DomainRepository =
        (dependencies[2] as CoreFeatureApi).getDomainRepository()

    private val storage: StorageContract =
        (dependencies[2] as CoreFeatureApi).getStorage()

    private val sharedModel: SharedModelContract =
        (dependencies[1] as SharedFeatureApi).getSharedModel()

    private val errorsHandler: ErrorsHandlerContract =
        (dependencies[2] as CoreFeatureApi).getErrorsHandler()

    override fun getApplicationProvider(): ApplicationProviderContract =
        applicationProvider

    override fun getTransactionsRepository(): TransactionsRepository =
        transactionsRepository

    override fun getDomainRepository(): DomainRepository =
        domainRepository

    override fun getLogger(): LoggerContract =
        logger

    override fun getChallengeManager(): ChallengeManagerContract =
        challengeManager

    override fun getStorage(): StorageContract =
        storage

    override fun getState(): MutableSharedState =
        state

    override fun getCoroutineContextProvider(): CoroutineContextProvider =
        coroutineContext

}
