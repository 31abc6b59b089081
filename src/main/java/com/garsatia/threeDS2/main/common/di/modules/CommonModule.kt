/*
 * Supplies the common feature's utilities to Dagger, each bound to its contract interface under
 * @Singleton scope, so every consumer in one component shares a single instance. Dagger resolves
 * the order of construction from the parameters. LogWrapper is built before any provider that
 * takes a logger. RandomNumbersGenerator and RootCheckerNative are built before KeyStoreManager,
 * and IntentManager and RootCheckerNative before RootChecker. Some providers take the bound
 * Application directly, while others take ApplicationProvider.
 */
package com.garsatia.threeDS2.main.common.di.modules

import android.app.Application
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.garsatia.threeDS2.main.common.utils.adid.AdIDManager
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManager
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeOutCoroutineWrapper
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoader
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManager
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManager
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract
import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.CustomLifeCycleObserver
import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.LifeCycleObserverContract
import com.garsatia.threeDS2.main.common.utils.locations.LocationManager
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapper
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoader
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorage
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorageContract
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumbersGenerator
import com.garsatia.threeDS2.main.common.utils.root.RootChecker
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNative
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CommonModule {

    @Provides
    @Singleton
    fun provideEncryptedSharedPreferences(
        context: Application,
    ): SharedPreferences {
        // The master key uses AES-256-GCM and is held in the Android Keystore. Building it or the
        // preferences can throw, and that exception propagates out of this provider.
        val mainKeyAlias = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Pref names are encrypted with deterministic AES-256-SIV, so the same key always maps to
        // the same stored name and can be looked up, while values use AES-256-GCM.
        val sharedPreferences = EncryptedSharedPreferences.create(
            context,
            "my_secret_shared_prefs",
            mainKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return sharedPreferences
    }

    @Provides
    @Singleton
    fun provideAdIdManager(
        logger: LogWrapperContract,
        appProvider: ApplicationProvider
    ): AdIdContract {
        return AdIDManager(logger, appProvider)
    }

    @Provides
    @Singleton
    fun provideAssetsFilesLoader(
        context: Application,
        logger: LogWrapperContract
    ): AssetsFilesLoaderContract {
        // Takes the Application bound by the component factory, unlike the providers that take
        // ApplicationProvider.
        return AssetsFilesLoader(context, logger)
    }

    @Provides
    @Singleton
    fun provideConnectivityManager(
        app: ApplicationProvider,
        logger: LogWrapperContract,
    ): ConnectivityManagerContract {
        // The connectivity, location and advertising ID helpers take ApplicationProvider rather
        // than the bound Application.
        return ConnectivityManager(app, logger)
    }

    @Provides
    @Singleton
    fun provideKeyStoreManager(
        logger: LogWrapperContract,
        rootCheckerNative: RootCheckerNativeContract,
        randomNumbersGenerator: RandomNumberGeneratorContract,
    ): KeyStoreManagerContract {
        // Receives the same RootCheckerNative and RandomNumbersGenerator singletons that other
        // providers in this component get.
        return KeyStoreManager(logger, rootCheckerNative, randomNumbersGenerator)
    }

    @Provides
    @Singleton
    fun provideKeysLoader(
        logger: LogWrapperContract
    ): KeysLoaderContract {
        // KeysLoader needs only the logger.
        return KeysLoader(logger)
    }

    @Provides
    @Singleton
    fun provideLocationsManager(
        appProvider: ApplicationProvider,
        logger: LogWrapperContract
    ): LocationsContract {
        return LocationManager(appProvider, logger)
    }

    @Provides
    @Singleton
    fun provideLogWrapper(): LogWrapperContract {
        // Built with no arguments; every logger-taking provider in this module receives this one
        // instance.
        return LogWrapper()
    }

    @Provides
    @Singleton
    fun provideMutableSharedState(): StateStorageContract {
        // There is a single StateStorage per component, so anything it holds is shared by every
        // class that injects StateStorageContract.
        return StateStorage()
    }

    @Provides
    @Singleton
    fun provideTimeOutCoroutineWrapper(
        logger: LogWrapperContract,
        coroutineContext: BaseCoroutineContext
    ): TimeoutCoroutineWrapperContract {
        // The BaseCoroutineContext comes from providesContextCoroutineProvider below.
        return TimeOutCoroutineWrapper(logger, coroutineContext)
    }

    @Provides
    @Singleton
    fun providesContextCoroutineProvider(): BaseCoroutineContext {
        return CoroutineContextProvider()
    }

    @Provides
    @Singleton
    fun providesIntentManager(): IntentManagerContract {
        return IntentManager()
    }

    @Provides
    @Singleton
    fun providesLifeCycleObserver(
        logger: LogWrapperContract
    ): LifeCycleObserverContract {
        // There is one observer per component, and each injection site gets the same
        // CustomLifeCycleObserver.
        return CustomLifeCycleObserver(logger)
    }

    @Provides
    @Singleton
    fun providesRandomNumbersGeneraotr(): RandomNumberGeneratorContract {
        // Has no dependencies; the same generator instance feeds KeyStoreManager and any other
        // injector.
        return RandomNumbersGenerator()
    }

    @Provides
    @Singleton
    fun providesRootChecker(
        logger: LogWrapperContract,
        appProvider: ApplicationProvider,
        intentManager: IntentManagerContract,
        rootCheckerNative: RootCheckerNativeContract,
    ): RootCheckerContract {
        // Shares its RootCheckerNative with KeyStoreManager and its IntentManager with any other
        // injector of IntentManagerContract.
        return RootChecker(logger, appProvider, intentManager, rootCheckerNative)
    }

    @Provides
    @Singleton
    fun providesRootCheckerNative(
        logger: LogWrapperContract
    ): RootCheckerNativeContract {
        // Depends only on the logger, so it can be built before both KeyStoreManager and
        // RootChecker.
        return RootCheckerNative(logger)
    }

}
