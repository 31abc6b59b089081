/*
 * Supplies the SDK's core services to a Dagger component, with each binding scoped as a singleton,
 * so every consumer in that component shares one instance. Requests to the challenge flow go
 * through one path: two Retrofit contracts feed the named challenge flow client, which backs the
 * challenge repository. That repository serves the challenge use cases, the challenge manager uses
 * them, and the transactions manager wraps the challenge manager. A separate metadata client and
 * repository, and the metadata storage, feed the 3DS initializer. Shared state moves through the
 * common SharedPreferences, encoder/decoder and logger, which several providers receive from
 * outside this module.
 */
package com.garsatia.core.di

import android.content.SharedPreferences

import com.garsatia.core.deviceinfo.DeviceInfoProvider
import com.garsatia.core.deviceinfo.DeviceinfoManager
import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase
import com.garsatia.core.domain.ChallengeRequestUseCase
import com.garsatia.core.domain.ErrorMessageUseCase
import com.garsatia.core.domain.MetadataUseCase
import com.garsatia.core.initialization.ThreeDSInitializerContract
import com.garsatia.core.initialization.ThreeDSInitializerHelper
import com.garsatia.core.initialization.model.repositories.SdkMetadataRepository
import com.garsatia.core.initialization.model.repositories.SdkMetadataRepositoryContract
import com.garsatia.core.security.SecurityCheckContract
import com.garsatia.core.transaction.TransactionsManager
import com.garsatia.core.transaction.TransactionsManagerContract
import com.garsatia.core.transaction.challenge.ChallengeManager
import com.garsatia.core.transaction.challenge.ChallengeManagerContract
import com.garsatia.core.transaction.datavalidation.DataValidator
import com.garsatia.core.transaction.datavalidation.DataValidatorContract
import com.garsatia.core.transaction.model.repositories.ChallengeRepository
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract
import com.garsatia.core.transaction.model.repositories.remote.ChallengeFlowClient
import com.garsatia.core.transaction.model.repositories.remote.SdkMetadataClient
import com.garsatia.core.utils.errorshandler.ErrorsHandler
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract
import com.garsatia.core.utils.keys.ValdaBexMetadataStorage
import com.garsatia.core.utils.keys.ValdaBexMetadataStorageContract
import com.garsatia.core.utils.permissions.PermissionsManager
import com.garsatia.core.utils.permissions.PermissionsManagerContract
import com.garsatia.core.utils.storage.DataStoreManager
import com.garsatia.core.utils.storage.DataStoreManagerContract
import com.garsatia.sharedtemp.encryption.EncryptionContract
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class CoreModule {

    /**
     * Dagger binds by return type and ignores the method name, so this method satisfies requests
     * for DataStoreManagerContract. The same instance is handed to TransactionsManager. The
     * keystore manager and encoder/decoder come from bindings elsewhere in the component.
     */
    @Singleton
    @Provides
    fun providesUserPreferenceStore(
        logger: LogWrapperContract,
        encoderDecoder: EncoderDecoderContract,
        keyStoreManager: KeyStoreManagerContract
    ): DataStoreManagerContract = DataStoreManager(
        logger = logger,
        encoderDecoder = encoderDecoder,
        keyStoreManager = keyStoreManager
    )

    /**
     * Takes no dependencies. Because the binding is a singleton, any state PermissionsManager
     * holds is shared by every consumer in the component, such as DeviceinfoManager below.
     */
    @Singleton
    @Provides
    fun providesPermissionsManager(): PermissionsManagerContract = PermissionsManager()

    /**
     * Of these inputs, only SecurityCheckContract and PermissionsManagerContract are provided in
     * this module. The rest must be bound elsewhere in the same component, or Dagger fails when it
     * generates the component. Dagger builds those dependencies before it calls this method.
     */
    @Singleton
    @Provides
    fun providesDeviceInfo(
        appProvider: ApplicationProvider,
        logger: LogWrapperContract,
        adIdManager: AdIdContract,
        encoderDecoder: EncoderDecoderContract,
        locationsManager: LocationsContract,
        securityManager: SecurityCheckContract,
        preferences: SharedPreferences,
        coroutineContext: BaseCoroutineContext,
        connectivityManager: ConnectivityManagerContract,
        permissionsManager: PermissionsManagerContract
    ): DeviceInfoProvider = DeviceinfoManager(
        appProvider = appProvider,
        logger = logger,
        adIdManager = adIdManager,
        encoderDecoder = encoderDecoder,
        locationsManager = locationsManager,
        securityManager = securityManager,
        preferences = preferences,
        coroutineContext = coroutineContext,
        connectivityManager = connectivityManager,
        permissionsManager = permissionsManager
    )

    /**
     * RootCheckerContract feeds this security check, and the check is then injected into
     * DeviceinfoManager. The same SharedPreferences instance reaches this check and the other
     * managers.
     */
    @Singleton
    @Provides
    fun providesSecurityContract(
        appProvider: ApplicationProvider,
        logger: LogWrapperContract,
        preferences: SharedPreferences,
        rootChecker: RootCheckerContract
    ): SecurityCheckContract {
        // The name is fully qualified because Kotlin imports java.lang.* by default. Without an
        // explicit import, a bare SecurityManager would resolve to java.lang.SecurityManager
        // instead of this class.
        return com.garsatia.core.security.SecurityManager(
            appProvider = appProvider,
            preferences = preferences,
            logger = logger,
            rootChecker = rootChecker
        )
    }

    /**
     * The single ErrorsHandler built here is the one passed to ChallengeManager.
     */
    @Singleton
    @Provides
    fun providesErrorHandler(logger: LogWrapperContract): ErrorsHandlerContract =
        ErrorsHandler(
            logger = logger
        )

    @Singleton
    @Provides
    fun providesTransactionsManager(
        logger: LogWrapperContract,
        @Named("rsa encryption") rsaEncryption: EncryptionContract,
        @Named("ec encryption") ecEncryption: EncryptionContract,
        challengeManager: ChallengeManagerContract,
        coroutineContext: BaseCoroutineContext,
        encoderDecoder: EncoderDecoderContract,
        intentManager: IntentManagerContract,
        preferences: SharedPreferences,
        dataStoreManager: DataStoreManagerContract,
        metadataStorage: ValdaBexMetadataStorageContract
    ): TransactionsManagerContract = TransactionsManager(
        logger = logger,
        rsaEncryption = rsaEncryption,
        ecEncryption = ecEncryption,
        challengeManager = challengeManager,
        coroutineContext = coroutineContext,
        encoderDecoder = encoderDecoder,
        intentManager = intentManager,
        preferences = preferences,
        dataStoreManager = dataStoreManager,
        metadataStorage = metadataStorage
    )

    /**
     * Sits between TransactionsManager and the use cases. It receives the request and
     * error-message use cases, the data validator and the timeout wrapper, and both encryption
     * qualifiers must match the strings used where they are bound.
     */
    @Singleton
    @Provides
    fun providesChallengeManager(
        logger: LogWrapperContract,
        @Named("rsa encryption") rsaEncryption: EncryptionContract,
        @Named("ec encryption") ecEncryption: EncryptionContract,
        encoderDecoder: EncoderDecoderContract,
        coroutineContext: BaseCoroutineContext,
        preferences: SharedPreferences,
        dataValidator: DataValidatorContract,
        challengeRequestUseCase: ChallengeRequestUseCase,
        errorMessageUseCase: ErrorMessageUseCase,
        timer: TimeoutCoroutineWrapperContract,
        errorsHandler: ErrorsHandlerContract
    ): ChallengeManagerContract =
        ChallengeManager(
            logger = logger,
            rsaEncryption = rsaEncryption,
            ecEncryption = ecEncryption,
            encoderDecoder = encoderDecoder,
            coroutineContext = coroutineContext,
            preferences = preferences,
            dataValidator = dataValidator,
            challengeRequestUseCase = challengeRequestUseCase,
            errorMessageUseCase = errorMessageUseCase,
            timer = timer,
            errorsHandler = errorsHandler
        )

    /**
     * This use case and the two below all receive the one ChallengeRepository singleton, so they
     * share whatever state that repository keeps.
     */
    @Singleton
    @Provides
    fun providesErrorMessageUseCase(
        logger: LogWrapperContract,
        challengeRepository: ChallengeRepositoryContract
    ): ErrorMessageUseCase =
        ErrorMessageUseCase(
            logger = logger,
            challengeRepository = challengeRepository
        )

    /**
     * Gives ChallengeManager its DataValidator, which depends only on the logger.
     */
    @Singleton
    @Provides
    fun providesDataValidator(logger: LogWrapperContract): DataValidatorContract =
        DataValidator(
            logger = logger
        )

    /**
     * Built like the other challenge use cases, on the shared ChallengeRepository singleton.
     */
    @Singleton
    @Provides
    fun providesChallengeMessageComparisonUseCase(
        logger: LogWrapperContract,
        challengeRepository: ChallengeRepositoryContract
    ): ChallengeMessagesComparisonUseCase =
        ChallengeMessagesComparisonUseCase(
            logger = logger,
            challengeRepository = challengeRepository
        )

    /**
     * ChallengeManager receives this use case directly.
     */
    @Singleton
    @Provides
    fun providesChallengeRequestUseCase(
        logger: LogWrapperContract,
        challengeRepository: ChallengeRepositoryContract
    ): ChallengeRequestUseCase =
        ChallengeRequestUseCase(
            logger = logger,
            challengeRepository = challengeRepository
        )

    @Singleton
    @Provides
    fun providesChallengeRepository(
        logger: LogWrapperContract,
        @Named("challenge flow client") challengeFlowClient: ApiClient
    ): ChallengeRepositoryContract =
        ChallengeRepository(
            logger = logger,
            challengeFlowClient = challengeFlowClient
        )

    /**
     * The qualifier is needed because two providers here return ApiClient. Without names, Dagger
     * would report a duplicate binding. This client gets both the JSON and the JOSE Retrofit
     * contracts.
     */
    @Singleton
    @Named("challenge flow client")
    @Provides
    fun providesChallengeFlowClient(
        @Named("json retrofit") jsonRetrofit: RetrofitContract,
        @Named("jose retrofit") joseRetrofit: RetrofitContract,
        logger: LogWrapperContract
    ): ApiClient =
        ChallengeFlowClient(
            logger = logger,
            jsonRetrofit = jsonRetrofit,
            joseRetrofit = joseRetrofit
        )

    /**
     * The MetadataUseCase built here is passed to ThreeDSInitializerHelper in the last provider.
     */
    @Singleton
    @Provides
    fun providesMetadataUseCase(
        logger: LogWrapperContract,
        metadataRepository: SdkMetadataRepository
    ): MetadataUseCase =
        MetadataUseCase(
            logger = logger,
            sdkMetadataRepository = metadataRepository
        )

    /**
     * Takes the ApiClient qualified as "metadata client", not the challenge flow one.
     */
    @Singleton
    @Provides
    fun providesSdkMetadataRepository(
        logger: LogWrapperContract,
        @Named("metadata client") sdkMetadataClient: ApiClient
    ): SdkMetadataRepositoryContract =
        SdkMetadataRepository(
            logger = logger,
            sdkMetadataClient = sdkMetadataClient
        )

    /**
     * Unlike the challenge flow client, this client gets only the JSON Retrofit contract. Its
     * arguments are named, so their order does not have to follow the constructor.
     */
    @Singleton
    @Named("metadata client")
    @Provides
    fun providesSdkMetadataClient(
        @Named("json retrofit") jsonRetrofit: RetrofitContract,
        logger: LogWrapperContract
    ): ApiClient =
        SdkMetadataClient(
            jsonRetrofit = jsonRetrofit,
            logger = logger
        )

    /**
     * The constructor arguments here are positional, so they follow ValdaBexMetadataStorage's
     * parameter order rather than parameter names. This storage is shared by TransactionsManager
     * and the 3DS initializer.
     */
    @Singleton
    @Provides
    fun providesValdaBexMetadataStorage(
        logger: LogWrapperContract,
        encoderDecoder: EncoderDecoderContract,
        preferences: SharedPreferences
    ): ValdaBexMetadataStorageContract = ValdaBexMetadataStorage(
        logger,
        encoderDecoder,
        preferences
    )

    /**
     * The arguments are positional, so they must stay in ThreeDSInitializerHelper's constructor
     * parameter order. The initializer receives the MetadataUseCase above and the native root
     * checker. Those, like the assets and keys loaders, must be resolvable in the component before
     * Dagger can call this method.
     */
    @Singleton
    @Provides
    fun providesThreeDSInitializer(
        logger: LogWrapperContract,
        assetsFilesLoader: AssetsFilesLoaderContract,
        keysLoader: KeysLoaderContract,
        coroutineContext: BaseCoroutineContext,
        encoderDecoder: EncoderDecoderContract,
        metadataUseCase: MetadataUseCase,
        rootCheckerNative: RootCheckerNativeContract,
        metadataStorage: ValdaBexMetadataStorageContract
    ): ThreeDSInitializerContract = ThreeDSInitializerHelper(
        logger,
        assetsFilesLoader,
        keysLoader,
        coroutineContext,
        encoderDecoder,
        metadataUseCase,
        rootCheckerNative,
        metadataStorage
    )
}
