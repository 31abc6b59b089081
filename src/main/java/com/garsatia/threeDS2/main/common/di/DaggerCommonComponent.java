/*
 * Wires the common feature's services for one Application. factory().create checks its two
 * arguments and builds CommonComponentImpl, whose constructor runs initialize once to chain the
 * providers together. All providers except the Application and ApplicationProvider ones are
 * wrapped in DoubleCheck, so each service is created on first request and then reused for the life
 * of that component. Many services depend on the log wrapper, the Application or the host's
 * ApplicationProvider. The getters only read those providers, except the two Retrofit getters,
 * which call NetworkModule methods directly on every call over the shared OkHttpClient.
 */
package com.garsatia.threeDS2.main.common.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.garsatia.threeDS2.main.common.CommonFeatureDependencies;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideAdIdManagerFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideAssetsFilesLoaderFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideConnectivityManagerFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideEncryptedSharedPreferencesFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideKeyStoreManagerFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideKeysLoaderFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideLocationsManagerFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideLogWrapperFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideMutableSharedStateFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvideTimeOutCoroutineWrapperFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvidesContextCoroutineProviderFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvidesIntentManagerFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvidesLifeCycleObserverFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvidesRandomNumbersGeneraotrFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvidesRootCheckerFactory;
import com.garsatia.threeDS2.main.common.di.modules.CommonModule_ProvidesRootCheckerNativeFactory;
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule;
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule_ProvidesHandshakeInterceptorFactory;
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule_ProvidesHeaderInterceptorFactory;
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule_ProvidesKotlinOkHttpCacheFactory;
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule_ProvidesKotlinOkHttpClientFactory;
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule_ProvidesKotlinRetrofitFactory;
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule_ProvidesKotlinRetrofitJoseFactory;
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract;
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract;
import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.LifeCycleObserverContract;
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract;
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorageContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

public final class DaggerCommonComponent {
  /**
   * Returns a fresh, stateless factory on each call.
   */
  public static CommonComponent.Factory factory() {
    return new CommonComponentFactory();
  }

  public static final class CommonComponentFactory implements CommonComponent.Factory {
    @Override
    public CommonComponent create(Application applicationInstance, CommonFeatureDependencies featureDependencies) {
      // Both arguments are rejected with NullPointerException before any module or provider is
      // built.
      Objects.requireNonNull(applicationInstance);
      Objects.requireNonNull(featureDependencies);
      // New CommonModule and NetworkModule objects are made for each component, so components
      // created here never share module instances.
      return new CommonComponentImpl(new CommonModule(), new NetworkModule(), featureDependencies, applicationInstance);
    }
  }

  /**
   * Holds one provider per service. The constructor fills them all through initialize, and the
   * getters below only read them.
   */
  public static final class CommonComponentImpl implements CommonComponent {
    public final CommonComponentImpl commonComponentImpl = this;

    /**
     * Kept after construction because the Retrofit getters call NetworkModule methods on every
     * call. The CommonModule is not stored, since initialize hands it to each factory up front.
     */
    public final NetworkModule networkModule;

    /**
     * The provider fields are raw Provider types, which is why every getter below casts the result
     * of get.
     */
    public Provider timeoutCoroutineWrapperProvider;

    public Provider logWrapperProvider;

    public Provider contextCoroutineProvider;

    public Provider assetsFilesLoaderProvider;

    public Provider adIdManagerProvider;

    public Provider locationsManagerProvider;

    public Provider rootCheckerNativeProvider;

    public Provider okHttpCacheProvider;

    public Provider okHttpClientProvider;

    public Provider headerInterceptorProvider;

    public Provider handshakeInterceptorProvider;

    public Provider stateStorageProvider;

    public Provider keysLoaderProvider;

    public Provider lifeCycleObserverProvider;

    public Provider connectivityManagerProvider;

    /**
     * Not wrapped in DoubleCheck, so every get asks the host dependencies again for the
     * ApplicationProvider.
     */
    public Provider appProviderFactory;

    public Provider intentManagerProvider;

    public Provider rootCheckerProvider;

    public Provider encryptedSharedPreferencesProvider;

    /**
     * InstanceFactory always returns the Application passed to create, so no caching layer is
     * needed around it.
     */
    public Provider applicationInstanceProvider;

    public Provider randomNumbersGeneratorProvider;

    public Provider keyStoreManagerProvider;

    public CommonComponentImpl(CommonModule commonModule, NetworkModule networkModule,
        CommonFeatureDependencies commonFeatureDependencies, Application applicationInstance) {
      this.networkModule = networkModule;
      // initialize must run here, before any getter can be called, since until then every provider
      // field is null.
      initialize(commonModule, networkModule, commonFeatureDependencies, applicationInstance);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final CommonModule commonModule, final NetworkModule networkModule,
        final CommonFeatureDependencies commonFeatureDependencies,
        final Application applicationInstance) {
      // Order matters here. Each create call captures the provider fields as they are at that
      // moment, so a provider must be assigned before any line that passes it on. The log wrapper
      // comes first because most later services take it. DoubleCheck.provider runs each wrapped
      // factory at most once, even under concurrent first calls, and then returns the stored
      // object.
      this.logWrapperProvider = DoubleCheck.provider(CommonModule_ProvideLogWrapperFactory.create(commonModule));
      this.stateStorageProvider = DoubleCheck.provider(CommonModule_ProvideMutableSharedStateFactory.create(commonModule));
      this.lifeCycleObserverProvider = DoubleCheck.provider(CommonModule_ProvidesLifeCycleObserverFactory.create(commonModule, logWrapperProvider));
      // Repeats the check in create because this constructor is public and can be reached without
      // the factory.
      Objects.requireNonNull(applicationInstance, "instance cannot be null");
      this.applicationInstanceProvider = InstanceFactory.create(applicationInstance);
      this.assetsFilesLoaderProvider = DoubleCheck.provider(CommonModule_ProvideAssetsFilesLoaderFactory.create(commonModule, applicationInstanceProvider, logWrapperProvider));
      this.keysLoaderProvider = DoubleCheck.provider(CommonModule_ProvideKeysLoaderFactory.create(commonModule, logWrapperProvider));
      // Assigned before adIdManager, locationsManager, rootChecker and connectivityManager, which
      // all take it.
      this.appProviderFactory = new DaggerCommonComponent.CommonComponentImpl.ApplicationProviderFactory(commonFeatureDependencies);
      this.adIdManagerProvider = DoubleCheck.provider(CommonModule_ProvideAdIdManagerFactory.create(commonModule, logWrapperProvider, appProviderFactory));
      this.locationsManagerProvider = DoubleCheck.provider(CommonModule_ProvideLocationsManagerFactory.create(commonModule, appProviderFactory, logWrapperProvider));
      this.encryptedSharedPreferencesProvider = DoubleCheck.provider(CommonModule_ProvideEncryptedSharedPreferencesFactory.create(commonModule, applicationInstanceProvider));
      this.intentManagerProvider = DoubleCheck.provider(CommonModule_ProvidesIntentManagerFactory.create(commonModule));
      this.rootCheckerNativeProvider = DoubleCheck.provider(CommonModule_ProvidesRootCheckerNativeFactory.create(commonModule, logWrapperProvider));
      // rootChecker needs logWrapper, appProvider, intentManager and rootCheckerNative, so the
      // providers for intentManager and rootCheckerNative must already be set above.
      this.rootCheckerProvider = DoubleCheck.provider(CommonModule_ProvidesRootCheckerFactory.create(commonModule, logWrapperProvider, appProviderFactory, intentManagerProvider, rootCheckerNativeProvider));
      this.contextCoroutineProvider = DoubleCheck.provider(CommonModule_ProvidesContextCoroutineProviderFactory.create(commonModule));
      // The timeout wrapper takes the coroutine context provider assigned just above. Swapping
      // these two lines would hand the factory a field that is still null.
      this.timeoutCoroutineWrapperProvider = DoubleCheck.provider(CommonModule_ProvideTimeOutCoroutineWrapperFactory.create(commonModule, logWrapperProvider, contextCoroutineProvider));
      this.connectivityManagerProvider = DoubleCheck.provider(CommonModule_ProvideConnectivityManagerFactory.create(commonModule, appProviderFactory, logWrapperProvider));
      // The generator takes no dependencies; it must precede the key store manager, which takes
      // it.
      this.randomNumbersGeneratorProvider = DoubleCheck.provider(CommonModule_ProvidesRandomNumbersGeneraotrFactory.create(commonModule));
      // The key store manager depends on rootCheckerNative and the random number generator, both
      // assigned earlier.
      this.keyStoreManagerProvider = DoubleCheck.provider(CommonModule_ProvideKeyStoreManagerFactory.create(commonModule, logWrapperProvider, rootCheckerNativeProvider, randomNumbersGeneratorProvider));
      this.okHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvidesKotlinOkHttpCacheFactory.create(networkModule, applicationInstanceProvider));
      this.headerInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesHeaderInterceptorFactory.create(networkModule));
      this.handshakeInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesHandshakeInterceptorFactory.create(networkModule));
      // The client is assigned last because it takes the cache, both interceptors, the log wrapper
      // and the timeout wrapper. As one cached client, it is shared by both Retrofit getters.
      this.okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesKotlinOkHttpClientFactory.create(networkModule, okHttpCacheProvider, headerInterceptorProvider, handshakeInterceptorProvider, logWrapperProvider, timeoutCoroutineWrapperProvider));
    }

    @Override
    public BaseCoroutineContext getCoroutineContext() {
      // Each getter like this returns the cached object from its DoubleCheck provider, so repeated
      // calls give the same instance. The cast only restores the type lost by the raw field.
      return (BaseCoroutineContext) contextCoroutineProvider.get();
    }

    @Override
    public LifeCycleObserverContract getLifeCycleObserver() {
      return (LifeCycleObserverContract) lifeCycleObserverProvider.get();
    }

    @Override
    public LogWrapperContract getLogger() {
      return (LogWrapperContract) logWrapperProvider.get();
    }

    @Override
    public TimeoutCoroutineWrapperContract getTimer() {
      return (TimeoutCoroutineWrapperContract) timeoutCoroutineWrapperProvider.get();
    }

    @Override
    public StateStorageContract getState() {
      return (StateStorageContract) stateStorageProvider.get();
    }

    @Override
    public KeysLoaderContract getKeysLoader() {
      return (KeysLoaderContract) keysLoaderProvider.get();
    }

    @Override
    public AssetsFilesLoaderContract getAssetsFilesLoader() {
      return (AssetsFilesLoaderContract) assetsFilesLoaderProvider.get();
    }

    @Override
    public LocationsContract getLocationsManager() {
      return (LocationsContract) locationsManagerProvider.get();
    }

    @Override
    public ConnectivityManagerContract getConnectivityManager() {
      return (ConnectivityManagerContract) connectivityManagerProvider.get();
    }

    @Override
    public RootCheckerContract getRootChecker() {
      return (RootCheckerContract) rootCheckerProvider.get();
    }

    @Override
    public RootCheckerNativeContract getRootCheckerNative() {
      return (RootCheckerNativeContract) rootCheckerNativeProvider.get();
    }

    @Override
    public IntentManagerContract getIntentManager() {
      return (IntentManagerContract) intentManagerProvider.get();
    }

    @Override
    public RandomNumberGeneratorContract getRandomNumbersGenerator() {
      return (RandomNumberGeneratorContract) randomNumbersGeneratorProvider.get();
    }

    @Override
    public AdIdContract getAdIdManager() {
      return (AdIdContract) adIdManagerProvider.get();
    }

    @Override
    public KeyStoreManagerContract getKeyStoreManager() {
      return (KeyStoreManagerContract) keyStoreManagerProvider.get();
    }

    @Override
    public SharedPreferences getPreferences() {
      // The value comes from the encrypted shared preferences provider, whose factory takes the
      // Application provider, and is created on the first call.
      return (SharedPreferences) encryptedSharedPreferencesProvider.get();
    }

    @Override
    public RetrofitContract getJsonRetrofit() {
      // No provider sits in front of this. The module method is called anew on each call, with the
      // one shared OkHttpClient.
      return NetworkModule_ProvidesKotlinRetrofitFactory.providesKotlinRetrofit(networkModule, (OkHttpClient) okHttpClientProvider.get());
    }

    @Override
    public RetrofitContract getJoseRetrofit() {
      // Differs from getJsonRetrofit only in the module method used; both pass the same cached
      // OkHttpClient.
      return NetworkModule_ProvidesKotlinRetrofitJoseFactory.providesKotlinRetrofitJose(networkModule, (OkHttpClient) okHttpClientProvider.get());
    }

    /**
     * Adapts the host's CommonFeatureDependencies to a Provider, so factories can take the
     * ApplicationProvider like any other dependency.
     */
    public static final class ApplicationProviderFactory implements Provider {
      public final CommonFeatureDependencies commonFeatureDependencies;

      public ApplicationProviderFactory(CommonFeatureDependencies commonFeatureDependencies) {
        this.commonFeatureDependencies = commonFeatureDependencies;
      }

      @Override
      public ApplicationProvider get() {
        ApplicationProvider appProvider = commonFeatureDependencies.getAppProvider();
        // A host returning null fails here with this NullPointerException at the moment of lookup,
        // not when the component is created.
        Objects.requireNonNull(appProvider, "Cannot return null from a non-@Nullable component method");
        return appProvider;
      }
    }
  }
}
