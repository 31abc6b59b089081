/*
 * Builds the SDK's application-level object graph from an SdkComponent, a DataComponent and a
 * caller-supplied map of event listeners. The static factory checks the three inputs and
 * constructs ApplicationComponentImpl, whose initialize method wires a chain of providers once, at
 * construction. Pass-through getters forward each request to the matching upstream getter and
 * reject null results. A few objects (application state, device configuration, font manager, init
 * request handler, activity observer) are built lazily and kept as one instance per component. The
 * inject method then pushes these values into a RoktInternalImplementation through its members
 * injector.
 */
package com.raltetia.roktsdk.di.application;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.di.SdkComponent;

import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.roktsdk.ActivityLifeCycleObserver;
import com.raltetia.roktsdk.ActivityLifeCycleObserver_Factory;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.ApplicationStateRepository_Factory;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.DeviceConfigurationProvider_Factory;
import com.raltetia.roktsdk.FontManager;
import com.raltetia.roktsdk.FontManager_Factory;
import com.raltetia.roktsdk.InitRequestHandler;
import com.raltetia.roktsdk.InitRequestHandler_Factory;
import com.raltetia.roktsdk.RoktEventListener;
import com.raltetia.roktsdk.RoktInternalImplementation;
import com.raltetia.roktsdk.RoktInternalImplementation_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import io.FeatureFlags;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import common.FontFileWriter;
import util.FontFileWriter_Factory;
import common.FontPreferences;
import util.FontPreferences_Factory;
import common.TimeProvider;
import util.TimeProvider_Factory;

import data.api.DataComponent;
import data.api.DomainMapper;
import data.api.DataSource;
import data.api.InitRepository;
import data.api.Repository;
import data.api.RequestSender;
import data.api.RoktSignalTimeOnSiteRepository;
import data.api.RoktSignalViewedRepository;
import data.api.TimingsRepository;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import font.FontFamilyStore;
import common.FontLifecycleObserver;

/**
 * Holds only the static entry point. The private constructor means it is never instantiated.
 */
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a new, stateless Factory. No part of the graph exists until create is called
   * on it.
   */
  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements ApplicationComponent.Factory {
    private Factory() {
    }

    /**
     * Each call builds a separate component with its own set of memoized instances, so two
     * components never share an ApplicationStateRepository or a FontManager.
     */
    @Override
    public ApplicationComponent create(SdkComponent commonProvider,
        DataComponent dataProvider,
        Map<String, RoktEventListener> roktEventListenerMap) {
      // Any null argument fails here with NullPointerException. This keeps the listener map
      // non-null for the life of the component, which getRoktEventListenerMap relies on when it
      // returns the map without a check.
      Objects.requireNonNull(commonProvider);
      Objects.requireNonNull(dataProvider);
      Objects.requireNonNull(roktEventListenerMap);
      return new ApplicationComponentImpl(commonProvider, dataProvider, roktEventListenerMap);
    }
  }

  /**
   * Connects the SDK component and the data component to the application-level objects. Values
   * from the upstream components go through Preconditions.checkNotNullFromComponent when they are
   * read, not when this component is built.
   */
  public static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * The upstream components are kept rather than copied, so every getter queries them again at
     * call time.
     */
    private final DataComponent dataProvider;

    private final SdkComponent commonProvider;

    private final Map<String, RoktEventListener> roktEventListenerMap;

    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Every provider field is assigned only in initialize. A factory built there receives the
     * current field values as arguments, so each provider must be assigned before any factory that
     * takes it; a field assigned too late would still be null when passed.
     */
    private Provider<RoktFontRepository> getFontRepositoryProvider;

    private Provider<FontPreferences> preferenceUtilProvider;

    private Provider<FontFileWriter> assetUtilProvider;

    private Provider<TimeProvider> timeProvider;

    private Provider<FeatureFlags> getRoktSdkConfigProvider;

    private Provider<FontManager> fontManagerProvider;

    private Provider<RequestSender> getDiagnosticRepositoryProvider;

    private Provider<CoroutineDispatcher> getCoroutineIODispatcherProvider;

    private Provider<InitRepository> getInitRepositoryProvider;

    private Provider<InitRequestHandler> initRequestHandlerProvider;

    private Provider<ActivityLifeCycleObserver> activityLifeCycleObserverProvider;

    private Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

    private Provider<DeviceConfigurationProvider> deviceConfigurationProvider;

    private Provider<Map<String, RoktEventListener>> roktEventListenerMapProvider;

    private Provider<Context> getContextProvider;

    private Provider<FontFamilyStore> getFontFamilyStoreProvider;

    /**
     * Runs the whole wiring eagerly but creates no domain objects. Only provider objects exist
     * after construction.
     */
    private ApplicationComponentImpl(SdkComponent commonProvider,
        DataComponent dataProvider,
        Map<String, RoktEventListener> roktEventListenerMapParam) {
      this.dataProvider = dataProvider;
      this.commonProvider = commonProvider;
      this.roktEventListenerMap = roktEventListenerMapParam;
      // Called after the three fields are set. It works from its parameters, which are the same
      // values.
      initialize(commonProvider, dataProvider, roktEventListenerMapParam);
    }

    private void initialize(final SdkComponent commonProvider, final DataComponent dataProvider,
        final Map<String, RoktEventListener> roktEventListenerMapParam) {
      // Wraps the already checked map so it can feed factories that expect a provider. The wrapper
      // always hands back this same map object.
      this.roktEventListenerMapProvider = InstanceFactory.create(roktEventListenerMapParam);
      // DoubleCheck memoizes: the first get() builds the repository and later calls return that
      // instance. As a result, the public getter, the activity observer and the device
      // configuration all share one ApplicationStateRepository. It must be assigned before the
      // next line, which passes this field.
      this.applicationStateRepositoryProvider = DoubleCheck.provider(ApplicationStateRepository_Factory.create(roktEventListenerMapProvider));
      // Also memoized. Building it on first use pulls in the shared application state repository
      // through the provider above.
      this.deviceConfigurationProvider = DoubleCheck.provider(DeviceConfigurationProvider_Factory.create(applicationStateRepositoryProvider));
      // This adapter and the three after it are not memoized. Each get() asks the upstream
      // component again and repeats the null check.
      this.getInitRepositoryProvider = new GetInitRepositoryProvider(dataProvider);
      this.getDiagnosticRepositoryProvider = new GetDiagnosticRepositoryProvider(dataProvider);
      this.getCoroutineIODispatcherProvider = new GetCoroutineIODispatcherProvider(commonProvider);
      this.getContextProvider = new GetContextProvider(commonProvider);
      // Both font helpers take the context adapter assigned just above; with the order swapped
      // they would receive null. asDaggerProvider adapts the directly constructed factory to the
      // provider type that DoubleCheck.provider takes here.
      this.preferenceUtilProvider = DoubleCheck.provider(Providers.asDaggerProvider(new FontPreferences_Factory(getContextProvider)));
      this.assetUtilProvider = DoubleCheck.provider(Providers.asDaggerProvider(new FontFileWriter_Factory(getContextProvider)));
      // Takes no inputs and starts from a single shared factory instance. It is memoized like the
      // two font helpers.
      this.timeProvider = DoubleCheck.provider(Providers.asDaggerProvider(TimeProvider_Factory.InstanceHolder.INSTANCE));
      this.getRoktSdkConfigProvider = new GetRoktSdkConfigProvider(commonProvider);
      this.getFontRepositoryProvider = new GetFontRepositoryProvider(dataProvider);
      this.getFontFamilyStoreProvider = new GetFontFamilyStoreProvider(commonProvider);
      // Receives eight providers, all assigned on the lines above. Nothing is built yet: the
      // FontManager is created on the first get() of this memoized provider and then reused for
      // the life of the component.
      this.fontManagerProvider = DoubleCheck.provider(FontManager_Factory.create(getCoroutineIODispatcherProvider, preferenceUtilProvider, assetUtilProvider, timeProvider, getRoktSdkConfigProvider, getFontRepositoryProvider, getFontFamilyStoreProvider, getDiagnosticRepositoryProvider));
      // The handler factory takes the internal provider type that memoize returns.
      this.initRequestHandlerProvider = DoubleCheck.provider(InitRequestHandler_Factory.create(getInitRepositoryProvider, getDiagnosticRepositoryProvider, fontManagerProvider, getRoktSdkConfigProvider));
      // Shares the memoized application state provider, so the observer and
      // getApplicationStateRepository see the same repository instance.
      this.activityLifeCycleObserverProvider = DoubleCheck.provider(ActivityLifeCycleObserver_Factory.create(applicationStateRepositoryProvider));
    }

    /**
     * The pass-through getters below share one pattern. Each reads a value from an upstream
     * component, fails with NullPointerException through checkNotNullFromComponent if it is null,
     * and returns it unchanged. None caches, so repeated calls return whatever the upstream yields
     * at that moment.
     */
    @Override
    public Context getContext() {
      Context context = commonProvider.getContext();
      Preconditions.checkNotNullFromComponent(context);
      return context;
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      FontFamilyStore fontFamilyStore = commonProvider.getFontFamilyStore();
      Preconditions.checkNotNullFromComponent(fontFamilyStore);
      return fontFamilyStore;
    }

    @Override
    public Map<String, String> getFontMap() {
      Map<String, String> fontMap = commonProvider.getFontMap();
      Preconditions.checkNotNullFromComponent(fontMap);
      return fontMap;
    }

    @Override
    public InitRepository getInitRepository() {
      // Same upstream call as GetInitRepositoryProvider. This getter serves direct callers, the
      // adapter serves the handler factory.
      InitRepository initRepository = dataProvider.getInitRepository();
      Preconditions.checkNotNullFromComponent(initRepository);
      return initRepository;
    }

    @Override
    public RequestSender getDiagnosticRepository() {
      RequestSender diagnosticRepository = dataProvider.getDiagnosticRepository();
      Preconditions.checkNotNullFromComponent(diagnosticRepository);
      return diagnosticRepository;
    }

    @Override
    public Repository getLayoutRepository() {
      Repository layoutRepository = dataProvider.getLayoutRepository();
      Preconditions.checkNotNullFromComponent(layoutRepository);
      return layoutRepository;
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      RoktSignalTimeOnSiteRepository roktSignalTimeOnSiteRepository = dataProvider.getRoktSignalTimeOnSiteRepository();
      Preconditions.checkNotNullFromComponent(roktSignalTimeOnSiteRepository);
      return roktSignalTimeOnSiteRepository;
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      RoktSignalViewedRepository roktSignalViewedRepository = dataProvider.getRoktSignalViewedRepository();
      Preconditions.checkNotNullFromComponent(roktSignalViewedRepository);
      return roktSignalViewedRepository;
    }

    /**
     * Supplies the scope that inject hands to RoktInternalImplementation. A null scope from the
     * data component aborts that injection.
     */
    @Override
    public CoroutineScope getRoktCoroutineApplicationScope() {
      CoroutineScope roktCoroutineApplicationScope = dataProvider.getRoktCoroutineApplicationScope();
      Preconditions.checkNotNullFromComponent(roktCoroutineApplicationScope);
      return roktCoroutineApplicationScope;
    }

    @Override
    public Lifecycle getLifecycle() {
      Lifecycle lifecycle = commonProvider.getLifecycle();
      Preconditions.checkNotNullFromComponent(lifecycle);
      return lifecycle;
    }

    @Override
    public DataSource getEventRepository() {
      DataSource eventRepository = dataProvider.getEventRepository();
      Preconditions.checkNotNullFromComponent(eventRepository);
      return eventRepository;
    }

    @Override
    public FontLifecycleObserver getRoktLifeCycleObserver() {
      FontLifecycleObserver roktLifeCycleObserver = commonProvider.getRoktLifeCycleObserver();
      Preconditions.checkNotNullFromComponent(roktLifeCycleObserver);
      return roktLifeCycleObserver;
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      CoroutineDispatcher coroutineMainDispatcher = commonProvider.getCoroutineMainDispatcher();
      Preconditions.checkNotNullFromComponent(coroutineMainDispatcher);
      return coroutineMainDispatcher;
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      CoroutineDispatcher coroutineIODispatcher = commonProvider.getCoroutineIODispatcher();
      Preconditions.checkNotNullFromComponent(coroutineIODispatcher);
      return coroutineIODispatcher;
    }

    @Override
    public TimingsRepository getTimingsRepository() {
      TimingsRepository timingsRepository = dataProvider.getTimingsRepository();
      Preconditions.checkNotNullFromComponent(timingsRepository);
      return timingsRepository;
    }

    @Override
    public FeatureFlags getRoktSdkConfig() {
      FeatureFlags roktSdkConfig = commonProvider.getRoktSdkConfig();
      Preconditions.checkNotNullFromComponent(roktSdkConfig);
      return roktSdkConfig;
    }

    @Override
    public String getBaseUrl() {
      // Only null is rejected. The content of the string is passed through as the data component
      // returns it.
      String baseUrl = dataProvider.getBaseUrl();
      Preconditions.checkNotNullFromComponent(baseUrl);
      return baseUrl;
    }

    @Override
    public RoktFontRepository getFontRepository() {
      RoktFontRepository fontRepository = dataProvider.getFontRepository();
      Preconditions.checkNotNullFromComponent(fontRepository);
      return fontRepository;
    }

    @Override
    public String getHeader() {
      // Checked the same way as getBaseUrl; any non-null string passes.
      String header = dataProvider.getHeader();
      Preconditions.checkNotNullFromComponent(header);
      return header;
    }

    /**
     * The only getter without a null check, because the factory already rejected a null map. It
     * returns the same object that was passed in, so changes made to that map elsewhere are
     * visible here.
     */
    @Override
    public Map<String, RoktEventListener> getRoktEventListenerMap() {
      return roktEventListenerMap;
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
      CoroutineScope diagnosticScope = commonProvider.getDiagnosticScope();
      Preconditions.checkNotNullFromComponent(diagnosticScope);
      return diagnosticScope;
    }

    @Override
    public DomainMapper getDomainMapper() {
      DomainMapper domainMapper = dataProvider.getDomainMapper();
      Preconditions.checkNotNullFromComponent(domainMapper);
      return domainMapper;
    }

    /**
     * Unlike the pass-through getters, this one and getDeviceConfigurationProvider return the
     * component's memoized instance. The object is built on the first call and returned on every
     * later one.
     */
    @Override
    public ApplicationStateRepository getApplicationStateRepository() {
      return applicationStateRepositoryProvider.get();
    }

    @Override
    public DeviceConfigurationProvider getDeviceConfigurationProvider() {
      return deviceConfigurationProvider.get();
    }

    /**
     * Sets thirteen members in a fixed order. Memoized objects are shared across every instance
     * injected by this component, while upstream values are fetched afresh on each call. If an
     * upstream getter returns null, injection stops with NullPointerException partway through, and
     * members set before that point stay set.
     */
    @Override
    public void inject(RoktInternalImplementation roktInternalImplementation) {
      injectRoktInternalImplementation(roktInternalImplementation);
    }

    /**
     * Returns the instance it received after all setters have run. inject discards that return
     * value.
     */
    private RoktInternalImplementation injectRoktInternalImplementation(
        RoktInternalImplementation instance) {
      // The coroutine scope and the layout repository come straight from the data component on
      // every injection.
      RoktInternalImplementation_MembersInjector.injectRoktCoroutineApplicationScope(instance, getRoktCoroutineApplicationScope());
      RoktInternalImplementation_MembersInjector.injectRoktLayoutRepository(instance, getLayoutRepository());
      // On the first injection this get() builds the init request handler, which receives the init
      // repository, diagnostic repository, memoized font manager and config providers.
      RoktInternalImplementation_MembersInjector.injectInitRequestHandler(instance, initRequestHandlerProvider.get());
      // The observer is memoized like the handler, so every injected instance receives the same
      // observer object.
      RoktInternalImplementation_MembersInjector.injectActivityLifeCycleObserver(instance, activityLifeCycleObserverProvider.get());
      RoktInternalImplementation_MembersInjector.injectApplicationStateRepository(instance, getApplicationStateRepository());
      RoktInternalImplementation_MembersInjector.injectRoktEventRepository(instance, getEventRepository());
      RoktInternalImplementation_MembersInjector.injectRoktDiagnosticRepository(instance, getDiagnosticRepository());
      RoktInternalImplementation_MembersInjector.injectTimingsRepository(instance, getTimingsRepository());
      RoktInternalImplementation_MembersInjector.injectMainDispatcher(instance, getCoroutineMainDispatcher());
      RoktInternalImplementation_MembersInjector.injectIoDispatcher(instance, getCoroutineIODispatcher());
      RoktInternalImplementation_MembersInjector.injectRoktSdkConfig(instance, getRoktSdkConfig());
      // Reads the memoized provider directly and yields the same instance
      // getDeviceConfigurationProvider would return.
      RoktInternalImplementation_MembersInjector.injectDeviceConfigurationProvider(instance, deviceConfigurationProvider.get());
      RoktInternalImplementation_MembersInjector.injectDomainMapper(instance, getDomainMapper());
      return instance;
    }

    /**
     * Adapts DataComponent.getInitRepository to a Provider so factories can take it. Each get()
     * queries the data component again and fails on null; nothing is cached.
     */
    public static final class GetInitRepositoryProvider implements Provider<InitRepository> {
      private final DataComponent dataProvider;

      public GetInitRepositoryProvider(DataComponent dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public InitRepository get() {
        InitRepository initRepository = dataProvider.getInitRepository();
        Preconditions.checkNotNullFromComponent(initRepository);
        return initRepository;
      }
    }

    /**
     * Passed to both the font manager and the init request handler factories, so both ask the data
     * component for the diagnostic repository on each get().
     */
    public static final class GetDiagnosticRepositoryProvider implements Provider<RequestSender> {
      private final DataComponent dataProvider;

      public GetDiagnosticRepositoryProvider(DataComponent dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RequestSender get() {
        RequestSender diagnosticRepository = dataProvider.getDiagnosticRepository();
        Preconditions.checkNotNullFromComponent(diagnosticRepository);
        return diagnosticRepository;
      }
    }

    /**
     * Supplies the IO dispatcher to the font manager factory by reading the SDK component on every
     * get() rather than caching the dispatcher.
     */
    public static final class GetCoroutineIODispatcherProvider implements Provider<CoroutineDispatcher> {
      private final SdkComponent commonProvider;

      public GetCoroutineIODispatcherProvider(SdkComponent commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public CoroutineDispatcher get() {
        CoroutineDispatcher coroutineIODispatcher = commonProvider.getCoroutineIODispatcher();
        Preconditions.checkNotNullFromComponent(coroutineIODispatcher);
        return coroutineIODispatcher;
      }
    }

    /**
     * Feeds the SDK config to both the font manager and the init request handler factories. Each
     * get() re-reads the SDK component and rejects null.
     */
    public static final class GetRoktSdkConfigProvider implements Provider<FeatureFlags> {
      private final SdkComponent commonProvider;

      public GetRoktSdkConfigProvider(SdkComponent commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public FeatureFlags get() {
        FeatureFlags roktSdkConfig = commonProvider.getRoktSdkConfig();
        Preconditions.checkNotNullFromComponent(roktSdkConfig);
        return roktSdkConfig;
      }
    }

    /**
     * Wraps the data component's font repository for the font manager factory. No instance is held
     * between calls.
     */
    public static final class GetFontRepositoryProvider implements Provider<RoktFontRepository> {
      private final DataComponent dataProvider;

      public GetFontRepositoryProvider(DataComponent dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RoktFontRepository get() {
        RoktFontRepository fontRepository = dataProvider.getFontRepository();
        Preconditions.checkNotNullFromComponent(fontRepository);
        return fontRepository;
      }
    }

    /**
     * Supplies the font family store to the font manager factory. The value is taken from the SDK
     * component on each get() and checked for null.
     */
    public static final class GetFontFamilyStoreProvider implements Provider<FontFamilyStore> {
      private final SdkComponent commonProvider;

      public GetFontFamilyStoreProvider(SdkComponent commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public FontFamilyStore get() {
        FontFamilyStore fontFamilyStore = commonProvider.getFontFamilyStore();
        Preconditions.checkNotNullFromComponent(fontFamilyStore);
        return fontFamilyStore;
      }
    }

    /**
     * Shared by the font preferences and font file writer factories. Each get() fetches the
     * context from the SDK component again and fails if it is null.
     */
    public static final class GetContextProvider implements Provider<Context> {
      private final SdkComponent commonProvider;

      public GetContextProvider(SdkComponent commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public Context get() {
        Context context = commonProvider.getContext();
        Preconditions.checkNotNullFromComponent(context);
        return context;
      }
    }
  }
}
