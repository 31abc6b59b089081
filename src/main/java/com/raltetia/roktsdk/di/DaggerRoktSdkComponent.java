/*
 * Builds the object graph for one execute call. Factory.create checks its arguments and hands them
 * to RoktSdkComponentImpl, whose initialize wires a chain of providers that ends in the
 * RoktViewModel factory. Most dependencies are read lazily from the AppProvider each time a
 * provider is asked, and a null result is rejected. Only the execute state bag, the event callback
 * and the lifecycle observer are cached, once per component. The component methods expose the
 * AppProvider's objects directly, and getViewModelFactory exposes a factory whose map holds an
 * entry only for RoktViewModel.
 */
package com.raltetia.roktsdk.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

import app.di.AssistedViewModelFactory;
import app.di.TypedViewModelFactory;
import app.di.ViewModelFactory;

import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.ExecuteLifeCycleObserver;
import com.raltetia.roktsdk.ExecuteLifeCycleObserver_Factory;
import com.raltetia.roktsdk.ExecuteStateBag;
import com.raltetia.roktsdk.PartnerDataInfo;
import com.raltetia.roktsdk.Rokt;
import com.raltetia.roktsdk.RoktViewModel;
import com.raltetia.roktsdk.RoktViewModel_Factory;
import com.raltetia.roktsdk.RoktViewModel_Factory_Impl;
import com.raltetia.roktsdk.di.application.AppProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import data.api.DataSource;
import data.api.TimingsRepository;
import data.api.InitRepository;
import data.api.Repository;
import data.api.RequestSender;
import data.api.RoktSignalTimeOnSiteRepository;
import data.api.RoktSignalViewedRepository;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import font.FontFamilyStore;
import common.FontLifecycleObserver;

public final class DaggerRoktSdkComponent {
  private DaggerRoktSdkComponent() {
  }

  /**
   * Each call returns a new Factory that keeps no state, so components made from it share only
   * what their AppProvider itself shares.
   */
  public static RoktSdkComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Holds no fields, so one instance can create any number of independent components.
   */
  public static final class Factory implements RoktSdkComponent.Factory {
    private Factory() {
    }

    /**
     * The first four arguments are required and fail fast with NullPointerException. lifecycle is
     * left unchecked so a caller can pass null, which initialize binds with createNullable. Each
     * call builds an independent component, so cached objects such as the execute state bag are
     * not shared between two components, even when both use the same executeId.
     */
    @Override
    public RoktSdkComponent create(AppProvider appProvider, PartnerDataInfo partnerInfo,
        String pluginId, String executeId, Lifecycle lifecycle) {
      Objects.requireNonNull(appProvider);
      Objects.requireNonNull(partnerInfo);
      Objects.requireNonNull(pluginId);
      Objects.requireNonNull(executeId);
      return new RoktSdkComponentImpl(appProvider, partnerInfo, pluginId, executeId, lifecycle);
    }
  }

  /**
   * Holds the wiring for one execute call. Only appProvider, partnerInfo and pluginId are kept as
   * fields for the component methods; executeId and lifecycle live only inside the providers built
   * by initialize.
   */
  public static final class RoktSdkComponentImpl implements RoktSdkComponent {
    private final RoktSdkComponentImpl roktSdkComponentImpl = this;

    /**
     * The Provider fields are assigned once in initialize and never reassigned. The Get-named ones
     * call into the AppProvider on every get, while the DoubleCheck-wrapped ones compute once and
     * then return the same object.
     */
    private Provider<DeviceConfigurationProvider> getDeviceConfigurationProvider;

    private Provider<RequestSender> getDiagnosticRepositoryProvider;

    private Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider;

    private Provider<TimingsRepository> getTimingsRepositoryProvider;

    private Provider<DataSource> getEventRepositoryProvider;

    private Provider<Repository> getLayoutRepositoryProvider;

    private Provider<ApplicationStateRepository> getApplicationStateRepositoryProvider;

    private Provider<io.FeatureFlags> getRoktSdkConfigProvider;

    private Provider<Context> getContextProvider;

    private Provider<CoroutineDispatcher> getCoroutineIODispatcherProvider;

    private Provider<PartnerDataInfo> partnerInfoProvider;

    private Provider<Lifecycle> getLifecycleProvider;

    /**
     * The lifecycle passed to Factory.create, kept apart from getLifecycleProvider, which reads
     * the AppProvider's lifecycle; the observer receives both.
     */
    private Provider<Lifecycle> lifecycleProvider;

    private Provider<String> pluginIdProvider;

    private Provider<FontFamilyStore> getFontFamilyStoreProvider;

    private Provider<Rokt.RoktEventCallback> provideRoktEventCallbackProvider;

    private Provider<String> executeIdProvider;

    private Provider<ExecuteStateBag> provideExecuteStateBagProvider;

    /**
     * Held with its concrete type and used only to build factoryProvider; no component method
     * exposes it.
     */
    private RoktViewModel_Factory roktViewModelProvider;

    private Provider<RoktViewModel.Factory> factoryProvider;

    private final AppProvider appProvider;

    private final PartnerDataInfo partnerInfo;

    private final String pluginId;

    /**
     * The fields are set before initialize runs, although initialize reads only its parameters,
     * not these fields.
     */
    private RoktSdkComponentImpl(AppProvider appProviderParam, PartnerDataInfo partnerInfoParam,
        String pluginIdParam, String executeIdParam, Lifecycle lifecycleParam) {

      this.appProvider = appProviderParam;
      this.partnerInfo = partnerInfoParam;
      this.pluginId = pluginIdParam;
      initialize(appProviderParam, partnerInfoParam, pluginIdParam, executeIdParam, lifecycleParam);

    }

    /**
     * A new AssistedViewModelFactory is built on every call, but each one is given a map with the
     * same single entry and the same factoryProvider, so all of them behave alike.
     */
    private AssistedViewModelFactory daggerViewModelAssistedFactory() {
      return new AssistedViewModelFactory(mapOfClassOfAndProviderOfViewModelAssistedFactoryOf());
    }

    /**
     * Order matters here: each provider field must be assigned before it is passed to a later
     * create call, because the factories capture the field's value at that moment. Moving a line
     * below its first use would hand null to that factory, and the failure would appear only when
     * that factory is first asked for a value.
     */
    private void initialize(final AppProvider appProviderParam,
        final PartnerDataInfo partnerInfoParam, final String pluginIdParam,
        final String executeIdParam, final Lifecycle lifecycleParam) {
      this.getLayoutRepositoryProvider = new GetLayoutRepositoryProvider(appProviderParam);
      this.getEventRepositoryProvider = new GetEventRepositoryProvider(appProviderParam);
      this.getDiagnosticRepositoryProvider = new GetDiagnosticRepositoryProvider(appProviderParam);
      this.getTimingsRepositoryProvider = new GetTimingsRepositoryProvider(appProviderParam);
      this.getRoktSdkConfigProvider = new GetRoktSdkConfigProvider(appProviderParam);
      this.getDeviceConfigurationProvider = new GetDeviceConfigurationProviderProvider(appProviderParam);
      this.getApplicationStateRepositoryProvider = new GetApplicationStateRepositoryProvider(appProviderParam);
      // InstanceFactory.create rejects null, which Factory.create has already ruled out for
      // partnerInfo, pluginId and executeId.
      this.partnerInfoProvider = InstanceFactory.create(partnerInfoParam);
      this.pluginIdProvider = InstanceFactory.create(pluginIdParam);
      this.getFontFamilyStoreProvider = new GetFontFamilyStoreProvider(appProviderParam);
      this.executeIdProvider = InstanceFactory.create(executeIdParam);
      // DoubleCheck makes one ExecuteStateBag per component: the first get reads the application
      // state repository and the executeId, and later gets return that same bag.
      this.provideExecuteStateBagProvider = DoubleCheck.provider(SdkModule_Companion_ProvideExecuteStateBagFactory.create(getApplicationStateRepositoryProvider, executeIdProvider));
      // Also cached, and built from the cached bag above, so every request for the callback in
      // this component yields the same object, tied to this component's single bag.
      this.provideRoktEventCallbackProvider = DoubleCheck.provider(SdkModule_Companion_ProvideRoktEventCallbackFactory.create(provideExecuteStateBagProvider));
      this.getContextProvider = new GetContextProvider(appProviderParam);
      // Reads AppProvider.getLifecycle on every get and throws if it returns null, whereas the
      // per-call lifecycle on the next line may be null.
      this.getLifecycleProvider = new GetLifecycleProvider(appProviderParam);
      // The lifecycle is optional; a missing one is bound to the shared null instance
      this.lifecycleProvider = InstanceFactory.createNullable(lifecycleParam);
      // The observer is cached per component and receives the context, the application state
      // repository, the partner info and both lifecycles: the app-wide one from AppProvider and
      // the per-call one, which may be null.
      this.executeLifeCycleObserverProvider = DoubleCheck.provider(ExecuteLifeCycleObserver_Factory.create(getContextProvider, getApplicationStateRepositoryProvider, partnerInfoProvider, getLifecycleProvider, lifecycleProvider));
      this.getCoroutineIODispatcherProvider = new GetCoroutineIODispatcherProvider(appProviderParam);
      // Not wrapped in DoubleCheck, so nothing is cached at this level; the callback and observer
      // it receives are still single instances for this component.
      this.roktViewModelProvider = RoktViewModel_Factory.create(getLayoutRepositoryProvider, getEventRepositoryProvider, getDiagnosticRepositoryProvider, getTimingsRepositoryProvider, getRoktSdkConfigProvider, getDeviceConfigurationProvider, getApplicationStateRepositoryProvider, partnerInfoProvider, pluginIdProvider, getFontFamilyStoreProvider, provideRoktEventCallbackProvider, executeLifeCycleObserverProvider, getCoroutineIODispatcherProvider);
      // Adapts roktViewModelProvider to RoktViewModel.Factory; this becomes the single entry later
      // placed in the view model map.
      this.factoryProvider = RoktViewModel_Factory_Impl.create(roktViewModelProvider);
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
      return daggerViewModelAssistedFactory();
    }

    @Override
    public Context getContext() {
      Context context = appProvider.getContext();
      Preconditions.checkNotNullFromComponent(context);
      return context;
    }

    @Override
    public PartnerDataInfo getPartnerInfo() {
      return partnerInfo;
    }

    @Override
    public String getPluginId() {
      return pluginId;
    }

    @Override
    public String getHeader() {
      String header = appProvider.getHeader();
      Preconditions.checkNotNullFromComponent(header);
      return header;
    }

    @Override
    public Lifecycle getLifecycle() {
      Lifecycle lifecycle = appProvider.getLifecycle();
      Preconditions.checkNotNullFromComponent(lifecycle);
      return lifecycle;
    }

    @Override
    public Repository getLayoutRepository() {
      Repository layoutRepository = appProvider.getLayoutRepository();
      Preconditions.checkNotNullFromComponent(layoutRepository);
      return layoutRepository;
    }

    @Override
    public DataSource getEventRepository() {
      DataSource eventRepository = appProvider.getEventRepository();
      Preconditions.checkNotNullFromComponent(eventRepository);
      return eventRepository;
    }

    @Override
    public InitRepository getInitRepository() {
      InitRepository initRepository = appProvider.getInitRepository();
      Preconditions.checkNotNullFromComponent(initRepository);
      return initRepository;
    }

    @Override
    public RequestSender getDiagnosticRepository() {
      RequestSender diagnosticRepository = appProvider.getDiagnosticRepository();
      Preconditions.checkNotNullFromComponent(diagnosticRepository);
      return diagnosticRepository;
    }

    @Override
    public TimingsRepository getTimingsRepository() {
      TimingsRepository timingsRepository = appProvider.getTimingsRepository();
      Preconditions.checkNotNullFromComponent(timingsRepository);
      return timingsRepository;
    }

    @Override
    public io.FeatureFlags getRoktSdkConfig() {
      io.FeatureFlags roktSdkConfig = appProvider.getRoktSdkConfig();
      Preconditions.checkNotNullFromComponent(roktSdkConfig);
      return roktSdkConfig;
    }

    @Override
    public String getBaseUrl() {
      String baseUrl = appProvider.getBaseUrl();
      Preconditions.checkNotNullFromComponent(baseUrl);
      return baseUrl;
    }

    @Override
    public RoktFontRepository getFontRepository() {
      RoktFontRepository fontRepository = appProvider.getFontRepository();
      Preconditions.checkNotNullFromComponent(fontRepository);
      return fontRepository;
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      FontFamilyStore fontFamilyStore = appProvider.getFontFamilyStore();
      Preconditions.checkNotNullFromComponent(fontFamilyStore);
      return fontFamilyStore;
    }

    @Override
    public Map<String, String> getFontMap() {
      Map<String, String> fontMap = appProvider.getFontMap();
      Preconditions.checkNotNullFromComponent(fontMap);
      return fontMap;
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
      CoroutineScope diagnosticScope = appProvider.getDiagnosticScope();
      Preconditions.checkNotNullFromComponent(diagnosticScope);
      return diagnosticScope;
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      RoktSignalViewedRepository roktSignalViewedRepository = appProvider.getRoktSignalViewedRepository();
      Preconditions.checkNotNullFromComponent(roktSignalViewedRepository);
      return roktSignalViewedRepository;
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      RoktSignalTimeOnSiteRepository roktSignalTimeOnSiteRepository = appProvider.getRoktSignalTimeOnSiteRepository();
      Preconditions.checkNotNullFromComponent(roktSignalTimeOnSiteRepository);
      return roktSignalTimeOnSiteRepository;
    }

    @Override
    public data.api.DomainMapper getDomainMapper() {
      data.api.DomainMapper domainMapper = appProvider.getDomainMapper();
      Preconditions.checkNotNullFromComponent(domainMapper);
      return domainMapper;
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      CoroutineDispatcher coroutineIODispatcher = appProvider.getCoroutineIODispatcher();
      Preconditions.checkNotNullFromComponent(coroutineIODispatcher);
      return coroutineIODispatcher;
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      CoroutineDispatcher coroutineMainDispatcher = appProvider.getCoroutineMainDispatcher();
      Preconditions.checkNotNullFromComponent(coroutineMainDispatcher);
      return coroutineMainDispatcher;
    }

    @Override
    public CoroutineScope getRoktCoroutineApplicationScope() {
      CoroutineScope roktCoroutineApplicationScope = appProvider.getRoktCoroutineApplicationScope();
      Preconditions.checkNotNullFromComponent(roktCoroutineApplicationScope);
      return roktCoroutineApplicationScope;
    }

    @Override
    public FontLifecycleObserver getRoktLifeCycleObserver() {
      FontLifecycleObserver roktLifeCycleObserver = appProvider.getRoktLifeCycleObserver();
      Preconditions.checkNotNullFromComponent(roktLifeCycleObserver);
      return roktLifeCycleObserver;
    }

    /**
     * The map holds exactly one entry, keyed by RoktViewModel.class, so it has nothing for any
     * other ViewModel class, and Collections.singletonMap makes it immutable. The raw Provider
     * cast is needed because Java generics are invariant: to the type checker, a Provider of
     * RoktViewModel.Factory is not a Provider of TypedViewModelFactory<?>, and the cast skips that
     * check.
     */
    private Map<Class<? extends ViewModel>, Provider<TypedViewModelFactory<?>>> mapOfClassOfAndProviderOfViewModelAssistedFactoryOf(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<TypedViewModelFactory<?>>>singletonMap(RoktViewModel.class, (Provider) factoryProvider);
    }

    /**
     * Each nested provider holds only the AppProvider, not the component, reads its dependency
     * again on every get, and throws NullPointerException on a null result. The classes below
     * repeat this shape for other dependencies.
     */
    public static final class GetLayoutRepositoryProvider implements Provider<Repository> {
      private final AppProvider appProvider;

      public GetLayoutRepositoryProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public Repository get() {
        Repository layoutRepository = appProvider.getLayoutRepository();
        Preconditions.checkNotNullFromComponent(layoutRepository);
        return layoutRepository;
      }
    }

    public static final class GetEventRepositoryProvider implements Provider<DataSource> {
      private final AppProvider appProvider;

      public GetEventRepositoryProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public DataSource get() {
        DataSource eventRepository = appProvider.getEventRepository();
        Preconditions.checkNotNullFromComponent(eventRepository);
        return eventRepository;
      }
    }

    public static final class GetDiagnosticRepositoryProvider implements Provider<RequestSender> {
      private final AppProvider appProvider;

      public GetDiagnosticRepositoryProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public RequestSender get() {
        RequestSender diagnosticRepository = appProvider.getDiagnosticRepository();
        Preconditions.checkNotNullFromComponent(diagnosticRepository);
        return diagnosticRepository;
      }
    }

    public static final class GetTimingsRepositoryProvider implements Provider<TimingsRepository> {
      private final AppProvider appProvider;

      public GetTimingsRepositoryProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public TimingsRepository get() {
        TimingsRepository timingsRepository = appProvider.getTimingsRepository();
        Preconditions.checkNotNullFromComponent(timingsRepository);
        return timingsRepository;
      }
    }

    public static final class GetRoktSdkConfigProvider implements Provider<io.FeatureFlags> {
      private final AppProvider appProvider;

      public GetRoktSdkConfigProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public io.FeatureFlags get() {
        io.FeatureFlags roktSdkConfig = appProvider.getRoktSdkConfig();
        Preconditions.checkNotNullFromComponent(roktSdkConfig);
        return roktSdkConfig;
      }
    }

    public static final class GetDeviceConfigurationProviderProvider implements Provider<DeviceConfigurationProvider> {
      private final AppProvider appProvider;

      public GetDeviceConfigurationProviderProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public DeviceConfigurationProvider get() {
        DeviceConfigurationProvider deviceConfigurationProvider = appProvider.getDeviceConfigurationProvider();
        Preconditions.checkNotNullFromComponent(deviceConfigurationProvider);
        return deviceConfigurationProvider;
      }
    }

    public static final class GetApplicationStateRepositoryProvider implements Provider<ApplicationStateRepository> {
      private final AppProvider appProvider;

      public GetApplicationStateRepositoryProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public ApplicationStateRepository get() {
        ApplicationStateRepository applicationStateRepository = appProvider.getApplicationStateRepository();
        Preconditions.checkNotNullFromComponent(applicationStateRepository);
        return applicationStateRepository;
      }
    }

    public static final class GetFontFamilyStoreProvider implements Provider<FontFamilyStore> {
      private final AppProvider appProvider;

      public GetFontFamilyStoreProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public FontFamilyStore get() {
        FontFamilyStore fontFamilyStore = appProvider.getFontFamilyStore();
        Preconditions.checkNotNullFromComponent(fontFamilyStore);
        return fontFamilyStore;
      }
    }

    public static final class GetContextProvider implements Provider<Context> {
      private final AppProvider appProvider;

      public GetContextProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public Context get() {
        Context context = appProvider.getContext();
        Preconditions.checkNotNullFromComponent(context);
        return context;
      }
    }

    /**
     * Supplies the AppProvider's lifecycle to the observer; the per-call lifecycle comes from
     * lifecycleProvider instead.
     */
    public static final class GetLifecycleProvider implements Provider<Lifecycle> {
      private final AppProvider appProvider;

      public GetLifecycleProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public Lifecycle get() {
        Lifecycle lifecycle = appProvider.getLifecycle();
        Preconditions.checkNotNullFromComponent(lifecycle);
        return lifecycle;
      }
    }

    /**
     * Passed to RoktViewModel_Factory as its dispatcher. There is no matching provider for the
     * main dispatcher, which only the component method getCoroutineMainDispatcher serves.
     */
    public static final class GetCoroutineIODispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppProvider appProvider;

      public GetCoroutineIODispatcherProvider(AppProvider appProviderParam) {
        this.appProvider = appProviderParam;
      }

      @Override
      public CoroutineDispatcher get() {
        CoroutineDispatcher coroutineIODispatcher = appProvider.getCoroutineIODispatcher();
        Preconditions.checkNotNullFromComponent(coroutineIODispatcher);
        return coroutineIODispatcher;
      }
    }
  }
}
