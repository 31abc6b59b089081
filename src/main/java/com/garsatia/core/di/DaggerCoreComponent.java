/*
 * Builds the core dependency graph from a CoreModule and a CoreFeatureDependencies object, then
 * hands out the finished objects through the CoreComponent accessors. Factory.create checks its
 * two arguments and constructs CoreComponentImpl, whose constructor runs initialize once to assign
 * every provider field in dependency order. Values owned by CoreFeatureDependencies are reached
 * through small nested adapters that call the matching getter on each get() and reject null.
 * Values built by CoreModule go through CoreModule_*Factory classes, each wrapped in
 * DoubleCheck.provider, while SdkMetadataRepository_Factory is used bare. Apart from
 * getInformationUseCase, which creates a new InformationUseCase per call, the accessors only call
 * get() on those fields.
 */
package com.garsatia.core.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.garsatia.core.CoreFeatureDependencies;
import com.garsatia.core.deviceinfo.DeviceInfoProvider;
import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase;
import com.garsatia.core.domain.InformationUseCase;
import com.garsatia.core.initialization.ThreeDSInitializerContract;
import com.garsatia.core.initialization.model.repositories.SdkMetadataRepository_Factory;
import com.garsatia.core.transaction.TransactionsManagerContract;
import com.garsatia.core.transaction.challenge.ChallengeManagerContract;
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract;
import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract;
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract;
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import java.util.Objects;

import javax.inject.Provider;

import inject.DoubleCheck;

public final class DaggerCoreComponent {
  /**
   * Each call returns a new Factory. Factory keeps no state, so one instance can create any number
   * of independent components.
   */
  public static CoreComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements CoreComponent.Factory {
    @Override
    public CoreComponent create(final Application application,
        final CoreFeatureDependencies coreFeatureDependencies) {
      // Both arguments are checked here, so a missing one fails at creation with
      // NullPointerException rather than later inside a provider. A fresh CoreModule is made for
      // every component, so no two components share a module instance.
      Objects.requireNonNull(application);
      Objects.requireNonNull(coreFeatureDependencies);
      return new CoreComponentImpl(new CoreModule(), coreFeatureDependencies, application);
    }
  }

  /**
   * Holds one provider per binding, assigned in initialize and read by the accessors below. The
   * fields are public and non-final, so reassigning one later changes what the accessors return
   * from then on. Factories that already received the old reference during initialize keep it.
   */
  public static final class CoreComponentImpl implements CoreComponent {
    public final CoreFeatureDependencies coreFeatureDependencies;

    public final CoreComponentImpl coreComponentImpl = this;

    public Provider<LogWrapperContract> loggerProvider;

    public Provider<AssetsFilesLoaderContract> assetsFilesLoaderProvider;

    public Provider<KeysLoaderContract> keysLoaderProvider;

    public Provider<BaseCoroutineContext> coroutineContextProvider;

    public Provider<EncoderDecoderContract> encoderDecoderProvider;

    public Provider<RetrofitContract> jsonRetrofitProvider;

    public Provider providesSdkMetadataClientProvider;

    public Provider sdkMetadataRepositoryProvider;

    public Provider providesMetadataUseCaseProvider;

    public Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

    public Provider<SharedPreferences> sharedPreferencesProvider;

    public Provider providesValdaBexMetadataStorageProvider;

    public Provider<ThreeDSInitializerContract> threeDSInitializerProvider;

    public Provider<EncryptionContract> rsaEncryptionProvider;

    public Provider<EncryptionContract> ecEncryptionProvider;

    public Provider providesDataValidatorProvider;

    public Provider<RetrofitContract> joseRetrofitProvider;

    public Provider providesChallengeFlowClientProvider;

    public Provider<ChallengeRepositoryContract> providesChallengeRepositoryProvider;

    public Provider providesChallengeRequestUseCaseProvider;

    public Provider providesErrorMessageUseCaseProvider;

    public Provider<TimeoutCoroutineWrapperContract> timerProvider;

    public Provider<ErrorsHandlerContract> providesErrorHandlerProvider;

    public Provider<ChallengeManagerContract> providesChallengeManagerProvider;

    public Provider<IntentManagerContract> intentManagerProvider;

    public Provider<KeyStoreManagerContract> keyStoreManagerProvider;

    public Provider<DataStoreManagerContract> providesUserPreferenceStoreProvider;

    public Provider<TransactionsManagerContract> providesTransactionsManagerProvider;

    public Provider<ApplicationProvider> appProviderProvider;

    public Provider<AdIdContract> adIdProvider;

    public Provider<LocationsContract> locationsProvider;

    public Provider<RootCheckerContract> rootCheckerProvider;

    public Provider providesSecurityContractProvider;

    public Provider<ConnectivityManagerContract> connectivityManagerProvider;

    public Provider providesPermissionsManagerProvider;

    public Provider<DeviceInfoProvider> providesDeviceInfoProvider;

    public Provider<ChallengeMessagesComparisonUseCase> providesChallengeMessageComparisonUseCaseProvider;

    public CoreComponentImpl(CoreModule coreModuleParam,
        CoreFeatureDependencies coreFeatureDependenciesParam, Application applicationParam) {
      this.coreFeatureDependencies = coreFeatureDependenciesParam;
      // The dependencies field is read only by getInformationUseCase. Every provider built in
      // initialize captures the dependencies through the parameter instead.
      initialize(coreModuleParam, coreFeatureDependenciesParam, applicationParam);
    }

    @Override
    public InformationUseCase getInformationUseCase() {
      Object companion = InformationUseCase.Companion;
      // Unlike the other accessors, this builds a new InformationUseCase on every call. It reads
      // the logger straight from coreFeatureDependencies rather than through loggerProvider, and
      // takes the challenge repository from the shared providesChallengeRepositoryProvider. A null
      // logger throws NullPointerException before construction.
      LogWrapperContract logger = coreFeatureDependencies.getLogger();
      Objects.requireNonNull(logger, "Cannot return null from a non-@Nullable component method");
      return new InformationUseCase(logger, providesChallengeRepositoryProvider.get());
    }

    @Override
    public ChallengeManagerContract getChallengeManager() {
      return providesChallengeManagerProvider.get();
    }

    @Override
    public ChallengeMessagesComparisonUseCase getChallengeMessagesComparisonUseCase() {
      return providesChallengeMessageComparisonUseCaseProvider.get();
    }

    @Override
    public DataStoreManagerContract getDataStoreManager() {
      // Example trace: this get() goes through the DoubleCheck wrapper to
      // CoreModule_ProvidesUserPreferenceStoreFactory.get(). That calls loggerProvider,
      // encoderDecoderProvider and keyStoreManagerProvider, each asking coreFeatureDependencies
      // for its value, and then CoreModule.providesUserPreferenceStore with the three results.
      return providesUserPreferenceStoreProvider.get();
    }

    @Override
    public DeviceInfoProvider getDeviceInfo() {
      return providesDeviceInfoProvider.get();
    }

    @Override
    public ErrorsHandlerContract getErrorsHandler() {
      return providesErrorHandlerProvider.get();
    }

    @Override
    public ThreeDSInitializerContract getThreeDSInitializer() {
      return threeDSInitializerProvider.get();
    }

    @Override
    public TransactionsManagerContract getTransactionsManager() {
      return providesTransactionsManagerProvider.get();
    }

    /**
     * Assignment order matters. Each factory receives the current value of the provider fields it
     * is given, so a field passed before its own assignment line would arrive as null and fail
     * only when that factory's get() runs. The chain jsonRetrofitProvider,
     * providesSdkMetadataClientProvider, sdkMetadataRepositoryProvider,
     * providesMetadataUseCaseProvider, threeDSInitializerProvider shows this: each step needs the
     * one before it already set.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final CoreModule coreModuleParam,
        final CoreFeatureDependencies coreFeatureDependenciesParam,
        final Application applicationParam) {
      // Plain adapters over the dependencies object. They hold no value of their own, so every
      // get() asks coreFeatureDependencies again.
      this.loggerProvider = new LoggerProvider(coreFeatureDependenciesParam);
      this.assetsFilesLoaderProvider = new AssetsFilesLoaderProvider(coreFeatureDependenciesParam);
      this.keysLoaderProvider = new KeysLoaderProvider(coreFeatureDependenciesParam);
      this.coroutineContextProvider = new CoroutineContextProvider(coreFeatureDependenciesParam);
      this.encoderDecoderProvider = new EncoderDecoderProvider(coreFeatureDependenciesParam);
      this.jsonRetrofitProvider = new JsonRetrofitProvider(coreFeatureDependenciesParam);
      // jsonRetrofitProvider and loggerProvider are already set at this point. The client made
      // here feeds the SDK metadata repository on the next line.
      this.providesSdkMetadataClientProvider = DoubleCheck.provider(CoreModule_ProvidesSdkMetadataClientFactory.create(coreModuleParam, jsonRetrofitProvider, loggerProvider));
      // Unlike every CoreModule factory in this method, this repository factory is not wrapped in
      // DoubleCheck.provider. The metadata use case on the next line receives it bare.
      this.sdkMetadataRepositoryProvider = SdkMetadataRepository_Factory.create(loggerProvider, providesSdkMetadataClientProvider);
      this.providesMetadataUseCaseProvider = DoubleCheck.provider(CoreModule_ProvidesMetadataUseCaseFactory.create(coreModuleParam, loggerProvider, sdkMetadataRepositoryProvider));
      this.rootCheckerNativeProvider = new RootCheckerNativeProvider(coreFeatureDependenciesParam);
      this.sharedPreferencesProvider = new SharedPreferencesProvider(coreFeatureDependenciesParam);
      // This metadata storage provider is shared: threeDSInitializerProvider and
      // providesTransactionsManagerProvider both receive this same wrapped object.
      this.providesValdaBexMetadataStorageProvider = DoubleCheck.provider(CoreModule_ProvidesValdaBexMetadataStorageFactory.create(coreModuleParam, loggerProvider, encoderDecoderProvider, sharedPreferencesProvider));
      // Takes eight providers, so every one of them, including
      // providesValdaBexMetadataStorageProvider just above, has to be assigned before this line.
      this.threeDSInitializerProvider = DoubleCheck.provider(CoreModule_ProvidesThreeDSInitializerFactory.create(coreModuleParam, loggerProvider, assetsFilesLoaderProvider, keysLoaderProvider, coroutineContextProvider, encoderDecoderProvider, providesMetadataUseCaseProvider, rootCheckerNativeProvider, providesValdaBexMetadataStorageProvider));
      this.rsaEncryptionProvider = new RsaEncryptionProvider(coreFeatureDependenciesParam);
      this.ecEncryptionProvider = new EcEncryptionProvider(coreFeatureDependenciesParam);
      this.providesDataValidatorProvider = DoubleCheck.provider(CoreModule_ProvidesDataValidatorFactory.create(coreModuleParam, loggerProvider));
      this.joseRetrofitProvider = new JoseRetrofitProvider(coreFeatureDependenciesParam);
      // The challenge flow client receives both the JSON and the JOSE retrofit providers, which is
      // why joseRetrofitProvider is assigned on the line before.
      this.providesChallengeFlowClientProvider = DoubleCheck.provider(CoreModule_ProvidesChallengeFlowClientFactory.create(coreModuleParam, jsonRetrofitProvider, joseRetrofitProvider, loggerProvider));
      // This one wrapped challenge repository provider goes to the request, error message and
      // message comparison use cases and to getInformationUseCase, so they all draw from the same
      // provider object.
      this.providesChallengeRepositoryProvider = DoubleCheck.provider(CoreModule_ProvidesChallengeRepositoryFactory.create(coreModuleParam, loggerProvider, providesChallengeFlowClientProvider));
      this.providesChallengeRequestUseCaseProvider = DoubleCheck.provider(CoreModule_ProvidesChallengeRequestUseCaseFactory.create(coreModuleParam, loggerProvider, providesChallengeRepositoryProvider));
      this.providesErrorMessageUseCaseProvider = DoubleCheck.provider(CoreModule_ProvidesErrorMessageUseCaseFactory.create(coreModuleParam, loggerProvider, providesChallengeRepositoryProvider));
      this.timerProvider = new TimerProvider(coreFeatureDependenciesParam);
      this.providesErrorHandlerProvider = DoubleCheck.provider(CoreModule_ProvidesErrorHandlerFactory.create(coreModuleParam, loggerProvider));
      // The challenge manager needs the two use cases, the error handler and the timer built just
      // above. It must also exist before providesTransactionsManagerProvider, which takes it as an
      // input.
      this.providesChallengeManagerProvider = DoubleCheck.provider(CoreModule_ProvidesChallengeManagerFactory.create(coreModuleParam, loggerProvider, rsaEncryptionProvider, ecEncryptionProvider, encoderDecoderProvider, coroutineContextProvider, sharedPreferencesProvider, providesDataValidatorProvider, providesChallengeRequestUseCaseProvider, providesErrorMessageUseCaseProvider, timerProvider, providesErrorHandlerProvider));
      this.intentManagerProvider = new IntentManagerProvider(coreFeatureDependenciesParam);
      this.keyStoreManagerProvider = new KeyStoreManagerProvider(coreFeatureDependenciesParam);
      // getDataStoreManager returns from this same provider. It is also passed into the
      // transactions manager on the next line.
      this.providesUserPreferenceStoreProvider = DoubleCheck.provider(CoreModule_ProvidesUserPreferenceStoreFactory.create(coreModuleParam, loggerProvider, encoderDecoderProvider, keyStoreManagerProvider));
      this.providesTransactionsManagerProvider = DoubleCheck.provider(CoreModule_ProvidesTransactionsManagerFactory.create(coreModuleParam, loggerProvider, rsaEncryptionProvider, ecEncryptionProvider, providesChallengeManagerProvider, coroutineContextProvider, encoderDecoderProvider, intentManagerProvider, sharedPreferencesProvider, providesUserPreferenceStoreProvider, providesValdaBexMetadataStorageProvider));
      this.appProviderProvider = new ApplicationProviderProvider(coreFeatureDependenciesParam);
      this.adIdProvider = new AdIdProvider(coreFeatureDependenciesParam);
      this.locationsProvider = new LocationsProvider(coreFeatureDependenciesParam);
      this.rootCheckerProvider = new RootCheckerProvider(coreFeatureDependenciesParam);
      // appProviderProvider and rootCheckerProvider are assigned just above because this factory
      // takes them. The resulting security contract in turn feeds device info.
      this.providesSecurityContractProvider = DoubleCheck.provider(CoreModule_ProvidesSecurityContractFactory.create(coreModuleParam, appProviderProvider, loggerProvider, sharedPreferencesProvider, rootCheckerProvider));
      this.connectivityManagerProvider = new ConnectivityManagerProvider(coreFeatureDependenciesParam);
      // The only factory in this method that takes nothing but the module.
      this.providesPermissionsManagerProvider = DoubleCheck.provider(CoreModule_ProvidesPermissionsManagerFactory.create(coreModuleParam));
      // Takes the module plus ten providers. providesSecurityContractProvider and
      // providesPermissionsManagerProvider must be set first, so this line has to stay after both.
      this.providesDeviceInfoProvider = DoubleCheck.provider(CoreModule_ProvidesDeviceInfoFactory.create(coreModuleParam, appProviderProvider, loggerProvider, adIdProvider, encoderDecoderProvider, locationsProvider, providesSecurityContractProvider, sharedPreferencesProvider, coroutineContextProvider, connectivityManagerProvider, providesPermissionsManagerProvider));
      // Assigned last. It depends only on the module, the logger and
      // providesChallengeRepositoryProvider, so it must stay below the line that sets the
      // repository.
      this.providesChallengeMessageComparisonUseCaseProvider = DoubleCheck.provider(CoreModule_ProvidesChallengeMessageComparisonUseCaseFactory.create(coreModuleParam, loggerProvider, providesChallengeRepositoryProvider));
    }

    /**
     * Every nested class below follows this pattern. It keeps the CoreFeatureDependencies passed
     * in, calls one getter on it inside each get(), and throws NullPointerException with a fixed
     * message when the getter returns null. No value is kept between calls.
     */
    public static final class LoggerProvider implements Provider<LogWrapperContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public LoggerProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public LogWrapperContract get() {
        LogWrapperContract logger = coreFeatureDependencies.getLogger();
        // A null logger fails here, at a get() call, not when the component is created.
        Objects.requireNonNull(logger, "Cannot return null from a non-@Nullable component method");
        return logger;
      }
    }

    public static final class AssetsFilesLoaderProvider implements Provider<AssetsFilesLoaderContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public AssetsFilesLoaderProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public AssetsFilesLoaderContract get() {
        AssetsFilesLoaderContract assetsFilesLoader = coreFeatureDependencies.getAssetsFilesLoader();
        Objects.requireNonNull(assetsFilesLoader, "Cannot return null from a non-@Nullable component method");
        return assetsFilesLoader;
      }
    }

    public static final class KeysLoaderProvider implements Provider<KeysLoaderContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public KeysLoaderProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public KeysLoaderContract get() {
        KeysLoaderContract keysLoader = coreFeatureDependencies.getKeysLoader();
        Objects.requireNonNull(keysLoader, "Cannot return null from a non-@Nullable component method");
        return keysLoader;
      }
    }

    public static final class CoroutineContextProvider implements Provider<BaseCoroutineContext> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public CoroutineContextProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public BaseCoroutineContext get() {
        BaseCoroutineContext coroutineContext = coreFeatureDependencies.getCoroutineContextProvider();
        Objects.requireNonNull(coroutineContext, "Cannot return null from a non-@Nullable component method");
        return coroutineContext;
      }
    }

    public static final class EncoderDecoderProvider implements Provider<EncoderDecoderContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public EncoderDecoderProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public EncoderDecoderContract get() {
        EncoderDecoderContract encoderDecoder = coreFeatureDependencies.getEncoderDecoder();
        Objects.requireNonNull(encoderDecoder, "Cannot return null from a non-@Nullable component method");
        return encoderDecoder;
      }
    }

    public static final class JsonRetrofitProvider implements Provider<RetrofitContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public JsonRetrofitProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public RetrofitContract get() {
        RetrofitContract jsonRetrofit = coreFeatureDependencies.getJsonRetrofit();
        Objects.requireNonNull(jsonRetrofit, "Cannot return null from a non-@Nullable component method");
        return jsonRetrofit;
      }
    }

    public static final class RootCheckerNativeProvider implements Provider<RootCheckerNativeContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public RootCheckerNativeProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public RootCheckerNativeContract get() {
        RootCheckerNativeContract rootCheckerNative = coreFeatureDependencies.getRootCheckerNative();
        Objects.requireNonNull(rootCheckerNative, "Cannot return null from a non-@Nullable component method");
        return rootCheckerNative;
      }
    }

    /**
     * Returns whatever getPreferences() gives. The ValdaBex metadata storage, challenge manager,
     * transactions manager, security contract and device info factories all receive this one
     * adapter.
     */
    public static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public SharedPreferencesProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public SharedPreferences get() {
        SharedPreferences preferences = coreFeatureDependencies.getPreferences();
        Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable component method");
        return preferences;
      }
    }

    /**
     * RsaEncryptionProvider and EcEncryptionProvider both supply EncryptionContract and differ
     * only in the getter they call, getRsaEncryption or getEcEncryption. Swapping them in
     * initialize would still compile.
     */
    public static final class RsaEncryptionProvider implements Provider<EncryptionContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public RsaEncryptionProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public EncryptionContract get() {
        EncryptionContract rsaEncryption = coreFeatureDependencies.getRsaEncryption();
        Objects.requireNonNull(rsaEncryption, "Cannot return null from a non-@Nullable component method");
        return rsaEncryption;
      }
    }

    public static final class EcEncryptionProvider implements Provider<EncryptionContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public EcEncryptionProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public EncryptionContract get() {
        EncryptionContract ecEncryption = coreFeatureDependencies.getEcEncryption();
        Objects.requireNonNull(ecEncryption, "Cannot return null from a non-@Nullable component method");
        return ecEncryption;
      }
    }

    /**
     * Paired with JsonRetrofitProvider. Both return RetrofitContract, and the challenge flow
     * client receives both, so the type alone does not tell them apart.
     */
    public static final class JoseRetrofitProvider implements Provider<RetrofitContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public JoseRetrofitProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public RetrofitContract get() {
        RetrofitContract joseRetrofit = coreFeatureDependencies.getJoseRetrofit();
        Objects.requireNonNull(joseRetrofit, "Cannot return null from a non-@Nullable component method");
        return joseRetrofit;
      }
    }

    /**
     * Reads getTimer(). Only the challenge manager factory takes this adapter.
     */
    public static final class TimerProvider implements Provider<TimeoutCoroutineWrapperContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public TimerProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public TimeoutCoroutineWrapperContract get() {
        TimeoutCoroutineWrapperContract timer = coreFeatureDependencies.getTimer();
        Objects.requireNonNull(timer, "Cannot return null from a non-@Nullable component method");
        return timer;
      }
    }

    public static final class IntentManagerProvider implements Provider<IntentManagerContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public IntentManagerProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public IntentManagerContract get() {
        IntentManagerContract intentManager = coreFeatureDependencies.getIntentManager();
        Objects.requireNonNull(intentManager, "Cannot return null from a non-@Nullable component method");
        return intentManager;
      }
    }

    /**
     * Reads getKeyStoreManager(). Only the user preference store factory takes this adapter.
     */
    public static final class KeyStoreManagerProvider implements Provider<KeyStoreManagerContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public KeyStoreManagerProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public KeyStoreManagerContract get() {
        KeyStoreManagerContract keyStoreManager = coreFeatureDependencies.getKeyStoreManager();
        Objects.requireNonNull(keyStoreManager, "Cannot return null from a non-@Nullable component method");
        return keyStoreManager;
      }
    }

    /**
     * Reads getAppProvider(). Its field feeds both the security contract and device info
     * factories.
     */
    public static final class ApplicationProviderProvider implements Provider<ApplicationProvider> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public ApplicationProviderProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public ApplicationProvider get() {
        ApplicationProvider appProvider = coreFeatureDependencies.getAppProvider();
        Objects.requireNonNull(appProvider, "Cannot return null from a non-@Nullable component method");
        return appProvider;
      }
    }

    /**
     * Reads getAdIdManager(). Only the device info factory takes this adapter.
     */
    public static final class AdIdProvider implements Provider<AdIdContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public AdIdProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public AdIdContract get() {
        AdIdContract adIdManager = coreFeatureDependencies.getAdIdManager();
        Objects.requireNonNull(adIdManager, "Cannot return null from a non-@Nullable component method");
        return adIdManager;
      }
    }

    public static final class LocationsProvider implements Provider<LocationsContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public LocationsProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public LocationsContract get() {
        LocationsContract locationsManager = coreFeatureDependencies.getLocationsManager();
        Objects.requireNonNull(locationsManager, "Cannot return null from a non-@Nullable component method");
        return locationsManager;
      }
    }

    /**
     * Distinct from RootCheckerNativeProvider. This one feeds the security contract factory, and
     * the native one feeds the ThreeDSInitializer factory.
     */
    public static final class RootCheckerProvider implements Provider<RootCheckerContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public RootCheckerProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public RootCheckerContract get() {
        RootCheckerContract rootChecker = coreFeatureDependencies.getRootChecker();
        Objects.requireNonNull(rootChecker, "Cannot return null from a non-@Nullable component method");
        return rootChecker;
      }
    }

    /**
     * Reads getConnectivityManager(). Its only consumer is the device info factory.
     */
    public static final class ConnectivityManagerProvider implements Provider<ConnectivityManagerContract> {
      public final CoreFeatureDependencies coreFeatureDependencies;

      public ConnectivityManagerProvider(CoreFeatureDependencies coreFeatureDependencies) {
        this.coreFeatureDependencies = coreFeatureDependencies;
      }

      @Override
      public ConnectivityManagerContract get() {
        ConnectivityManagerContract connectivityManager = coreFeatureDependencies.getConnectivityManager();
        Objects.requireNonNull(connectivityManager, "Cannot return null from a non-@Nullable component method");
        return connectivityManager;
      }
    }
  }
}
