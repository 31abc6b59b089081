/*
 * Assembles ServiceDependencies from three upstream feature APIs. It reads every service once at
 * construction and returns the stored instance from each getter. Positions are fixed: index 0 is
 * cast to CommonFeatureApi, 1 to SharedFeatureApi and 2 to CoreFeatureApi, the same order in which
 * CommonComponentProvider lists its holders. Only the application provider is built here, from the
 * context.
 */
package com.garsatia.threeds2service

import android.app.Application
import android.content.Context
import com.garsatia.core.CoreFeatureApi
import com.garsatia.core.deviceinfo.DeviceInfoProvider
import com.garsatia.core.initialization.InitializerHelperContract
import com.garsatia.core.transaction.TransactionsManagerContract
import com.garsatia.core.utils.mobileeventsmanager.MobileEventsManagerContract
import com.garsatia.core.utils.storage.StorageContract
import com.garsatia.sharedtemp.SharedFeatureApi
import com.garsatia.sharedtemp.model.SharedModelContract
import com.garsatia.threeDS2.main.common.CommonFeatureApi
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderContract
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.files.FileManagerContract
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract
import com.garsatia.threeDS2.main.common.utils.logging.LoggerContract
import com.garsatia.threeDS2.main.common.utils.storage.PreferencesContract
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi
import com.garsatia.threeds2service.di.ServiceDependencies

/**
 * Requires an Application context and an array of at least three elements of the expected types.
 * Any mismatch throws during field initialisation, so construction fails as a whole.
 */
internal class CoreApiImpl(context: Context, dependencies: Array<BaseFeatureApi>, private val dependencyHolder: BaseDependencyHolder<ServiceDependencies>)
    : ServiceDependencies {

    private val applicationProvider: ApplicationProviderContract =
        ApplicationProvider(context as Application)

    private val logger: LoggerContract =
        (dependencies[0] as CommonFeatureApi).getLogger()

    private val sharedModel: SharedModelContract =
        (dependencies[1] as SharedFeatureApi).getSharedModel()

    private val files: FileManagerContract =
        (dependencies[0] as CommonFeatureApi).getFileManager()

    private val coroutineContext: CoroutineContextProvider =
        (dependencies[0] as CommonFeatureApi).getCoroutineContext()

    /**
     * Everything from index 2 comes from the core API, whose getters are called right here in the
     * constructor rather than on first use. That object must therefore already answer them when
     * this adapter is created.
     */
    private val initializerHelper: InitializerHelperContract =
        (dependencies[2] as CoreFeatureApi).getInitializerHelper()

    private val transactionsManager: TransactionsManagerContract =
        (dependencies[2] as CoreFeatureApi).getTransactionsManager()

    private val deviceInfoManager: DeviceInfoProvider =
        (dependencies[2] as CoreFeatureApi).getDeviceInfoManager()

    private val mobileEventsManager: MobileEventsManagerContract =
        (dependencies[2] as CoreFeatureApi).getMobileEventsManager()

    private val storage: StorageContract =
        (dependencies[2] as CoreFeatureApi).getStorage()

    private val preferences: PreferencesContract =
        (dependencies[0] as CommonFeatureApi).getPreferences()

    private val intentManager: IntentManagerContract =
        (dependencies[0] as CommonFeatureApi).getIntentManager()

    /**
     * Each getter returns the instance captured at construction, so repeated calls give the same
     * object and never reach the upstream API again.
     */
    override fun getApplicationProvider(): ApplicationProviderContract =
        applicationProvider

    override fun getInitializerHelper(): InitializerHelperContract =
        initializerHelper

    override fun getLogger(): LoggerContract =
        logger

    override fun getMobileEventsManager(): MobileEventsManagerContract =
        mobileEventsManager

    override fun getIntentManager(): IntentManagerContract =
        intentManager

    override fun getDeviceInfoManager(): DeviceInfoProvider =
        deviceInfoManager

    override fun getTransactionsManager(): TransactionsManagerContract =
        transactionsManager

    override fun getCoroutineContext(): CoroutineContextProvider =
        coroutineContext

    override fun getPreferences(): PreferencesContract =
        preferences

}
