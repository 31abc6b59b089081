package com.garsatia.threeds2service

import android.app.Application
import android.content.Context
import com.garsatia.core.CoreDependencies
import com.garsatia.sharedtemp.SharedFeatureApi
import com.garsatia.sharedtemp.encryption.EncryptionContract
import com.garsatia.sharedtemp.model.SharedModelContract
import com.garsatia.threeDS2.main.common.CommonFeatureApi
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderContract
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityContract
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineScopeProvider
import com.garsatia.threeDS2.main.common.utils.files.FileManagerContract
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeystoreManagerContract
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract
import com.garsatia.threeDS2.main.common.utils.logging.LoggerContract
import com.garsatia.threeDS2.main.common.utils.metadata.MetadataManagerContract
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract
import com.garsatia.threeDS2.main.common.utils.root.RootDetector
import com.garsatia.threeDS2.main.common.utils.storage.PreferencesContract
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi

/**
 * Index 0 is the common API and index 1 the shared API, as ordered by
 * ThreeDS2ServiceCoreComponentProvider. The array is kept as a property because some getters read
 * it on every call.
 */
internal class CommonApiImpl(context: Context, private val dependencies: Array<BaseFeatureApi>, private val dependencyHolder: BaseDependencyHolder<CoreDependencies>)
    : CoreDependencies {

    /**
     * The cast requires the Application itself and fails for any other context.
     */
    private val applicationProvider: ApplicationProviderContract =
        ApplicationProvider(context as Application)

    private val logger: LoggerContract =
        (dependencies[0] as CommonFeatureApi).getLogger()

    private val coroutineContext: CoroutineContextProvider =
        (dependencies[0] as CommonFeatureApi).getCoroutineContext()

    private val files: FileManagerContract =
        (dependencies[0] as CommonFeatureApi).getFileManager()

    private val metadata: MetadataManagerContract =
        (dependencies[0] as CommonFeatureApi).getMetadataManager()

    private val sharedModel: SharedModelContract =
        (dependencies[1] as SharedFeatureApi).getSharedModel()

    private val locations: LocationsContract =
        (dependencies[0] as CommonFeatureApi).getLocationProvider()

    private val connectivity: ConnectivityContract =
        (dependencies[0] as CommonFeatureApi).getConnectivityChecker()

    private val keystoreManager: KeystoreManagerContract =
        (dependencies[0] as CommonFeatureApi).getKeystoreManager()

    private val storage: PreferencesContract =
        (dependencies[0] as CommonFeatureApi).getPreferences()

    private val rootChecker: RootCheckerContract =
        (dependencies[0] as CommonFeatureApi).getRootChecker()

    private val rootDetector: RootDetector =
        (dependencies[0] as CommonFeatureApi).getRootDetector()

    private val intentManager: IntentManagerContract =
        (dependencies[0] as CommonFeatureApi).getIntentManager()

    private val coroutineScopeProvider: CoroutineScopeProvider =
        (dependencies[0] as CommonFeatureApi).getCoroutineScopeProvider()

    override fun getApplicationProvider(): ApplicationProviderContract =
        applicationProvider

    override fun getCoroutineScopeProvider(): CoroutineScopeProvider =
        coroutineScopeProvider

    /**
     * Unlike the cached fields, the retrofit and encryption getters look up the dependency each
     * time they are called.
     */
    override fun getApiRetrofit(): RetrofitContract =
        (dependencies[0] as CommonFeatureApi).getApiRetrofit()

    override fun getEventsRetrofit(): RetrofitContract =
        (dependencies[0] as CommonFeatureApi).getEventsRetrofit()

    override fun getLogger(): LoggerContract =
        logger

    override fun getConnectivityChecker(): ConnectivityContract =
        connectivity

    override fun getFileManager(): FileManagerContract =
        files

    override fun getIntentManager(): IntentManagerContract =
        intentManager

    override fun getEncryptionService(): EncryptionContract =
        (dependencies[1] as SharedFeatureApi).getEncryptionService()

    override fun getCertificatesRetrofit(): RetrofitContract =
        (dependencies[0] as CommonFeatureApi).getCertificatesRetrofit()

    override fun getLocationProvider(): LocationsContract =
        locations

    override fun getEncryptionHelper(): EncryptionContract =
        (dependencies[1] as SharedFeatureApi).getEncryptionHelper()

    override fun getRootDetector(): RootDetector =
        rootDetector

    override fun getKeystoreManager(): KeystoreManagerContract =
        keystoreManager

    override fun getRootChecker(): RootCheckerContract =
        rootChecker

    override fun getMetadataManager(): MetadataManagerContract =
        metadata

    override fun getPreferences(): PreferencesContract =
        storage

    override fun getCoroutineContextProvider(): CoroutineContextProvider =
        coroutineContext

    override fun getSharedModel(): SharedModelContract =
        sharedModel

}
