/*
 * Adapts the two upstream feature APIs into the CoreFeatureDependencies contract. The constructor
 * reads most services out of the dependency array once, and the getters hand back those stored
 * fields. Element 0 must be a CommonFeatureApi and element 1 a SharedFeatureApi, because every
 * lookup casts by position. A few getters are not cached and ask the upstream API again on each
 * call: the two Retrofit clients, both encryption objects and the AdId manager. The application
 * provider is the only service built here rather than taken from a dependency.
 */
package com.garsatia.threeDS2Service

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.garsatia.core.CoreFeatureDependencies
import com.garsatia.sharedtemp.SharedFeatureApi
import com.garsatia.sharedtemp.encryption.EncryptionContract
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.threeDS2.main.common.CommonFeatureApi
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderImpl
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI

/**
 * The context must be an Application, or the cast in the first field initializer throws
 * ClassCastException during construction. The dependency array needs at least two elements: fewer
 * gives ArrayIndexOutOfBoundsException, and a wrong type at index 0 or 1 gives ClassCastException.
 */
internal class CommonApiImpl(context: Context, private val dependencies: Array<BaseFeatureAPI>, private val dependencyHolder: BaseDependencyHolder<CoreFeatureDependencies>)
    : CoreFeatureDependencies {

    private val applicationProvider: ApplicationProvider =
        ApplicationProviderImpl(context as Application)

    /**
     * Fields initialise in declaration order while the constructor runs, so every upstream getter
     * used below must already work when this object is created. A failure in any of them aborts
     * construction, so no partly built adapter is returned.
     */
    private val logger: LogWrapperContract =
        (dependencies[0] as CommonFeatureApi).getLogger()

    private val coroutineContext: BaseCoroutineContext =
        (dependencies[0] as CommonFeatureApi).getCoroutineContext()

    private val files: AssetsFilesLoaderContract =
        (dependencies[0] as CommonFeatureApi).getAssetsFilesLoader()

    private val metadata: KeysLoaderContract =
        (dependencies[0] as CommonFeatureApi).getKeysLoader()

    /**
     * This is the one cached field taken from index 1; all the other stored services come from the
     * common API at index 0.
     */
    private val sharedModel: EncoderDecoderContract =
        (dependencies[1] as SharedFeatureApi).getEncoderDecoder()

    private val locations: LocationsContract =
        (dependencies[0] as CommonFeatureApi).getLocationsManager()

    private val connectivity: ConnectivityManagerContract =
        (dependencies[0] as CommonFeatureApi).getConnectivityManager()

    private val keystoreManager: KeyStoreManagerContract =
        (dependencies[0] as CommonFeatureApi).getKeyStoreManager()

    private val storage: SharedPreferences =
        (dependencies[0] as CommonFeatureApi).getPreferences()

    private val rootChecker: RootCheckerContract =
        (dependencies[0] as CommonFeatureApi).getRootChecker()

    private val rootDetector: RootCheckerNativeContract =
        (dependencies[0] as CommonFeatureApi).getRootCheckerNative()

    private val intentManager: IntentManagerContract =
        (dependencies[0] as CommonFeatureApi).getIntentManager()

    private val coroutineScopeProvider: TimeoutCoroutineWrapperContract =
        (dependencies[0] as CommonFeatureApi).getTimer()

    override fun getAppProvider(): ApplicationProvider =
        applicationProvider

    override fun getTimer(): TimeoutCoroutineWrapperContract =
        coroutineScopeProvider

    /**
     * Looked up on every call instead of once, so the result is whatever the common API returns at
     * that moment. The same holds for getJsonRetrofit and getAdIdManager.
     */
    override fun getJoseRetrofit(): RetrofitContract =
        (dependencies[0] as CommonFeatureApi).getJoseRetrofit()

    override fun getLogger(): LogWrapperContract =
        logger

    override fun getConnectivityManager(): ConnectivityManagerContract =
        connectivity

    override fun getAssetsFilesLoader(): AssetsFilesLoaderContract =
        files

    override fun getIntentManager(): IntentManagerContract =
        intentManager

    /**
     * Read from the shared API at index 1 on each call, as getRsaEncryption below is, rather than
     * captured at construction.
     */
    override fun getEcEncryption(): EncryptionContract =
        (dependencies[1] as SharedFeatureApi).getEcEncryption()

    override fun getJsonRetrofit(): RetrofitContract =
        (dependencies[0] as CommonFeatureApi).getJsonRetrofit()

    override fun getLocationsManager(): LocationsContract =
        locations

    override fun getRsaEncryption(): EncryptionContract =
        (dependencies[1] as SharedFeatureApi).getRsaEncryption()

    override fun getRootCheckerNative(): RootCheckerNativeContract =
        rootDetector

    override fun getKeyStoreManager(): KeyStoreManagerContract =
        keystoreManager

    override fun getRootChecker(): RootCheckerContract =
        rootChecker

    override fun getKeysLoader(): KeysLoaderContract =
        metadata

    override fun getPreferences(): SharedPreferences =
        storage

    override fun getCoroutineContextProvider(): BaseCoroutineContext =
        coroutineContext

    override fun getEncoderDecoder(): EncoderDecoderContract =
        sharedModel

    override fun getAdIdManager(): AdIdContract =
        (dependencies[0] as CommonFeatureApi).getAdIdManager()

    /**
     * Returns the holder passed to the constructor unchanged; its type is inferred as
     * BaseDependencyHolder<CoreFeatureDependencies>.
     */
    override fun getDependencyHolder() = dependencyHolder

}
