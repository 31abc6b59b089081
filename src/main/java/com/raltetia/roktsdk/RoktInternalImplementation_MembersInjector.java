/*
 * Fills the injectable fields of an already constructed RoktInternalImplementation from thirteen
 * providers. The constructor and create only store the providers. Later, injectMembers resolves
 * each one and writes the result through a static inject method, one field per method. The static
 * methods can also be called on their own, letting other code set a single field without the
 * injector. Because the fields are assigned directly, every target field on
 * RoktInternalImplementation must be visible to this package and not final.
 */
package com.raltetia.roktsdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import data.api.RequestSender;
import data.api.DomainMapper;
import data.api.DataSource;
import data.api.Repository;
import data.api.TimingsRepository;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import io.FeatureFlags;

public final class RoktInternalImplementation_MembersInjector implements MembersInjector<RoktInternalImplementation> {
  private final Provider<CoroutineScope> roktCoroutineApplicationScopeProvider;

  private final Provider<Repository> roktLayoutRepositoryProvider;

  private final Provider<InitRequestHandler> initRequestHandlerProvider;

  private final Provider<ActivityLifeCycleObserver> activityLifeCycleObserverProvider;

  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  private final Provider<DataSource> roktEventRepositoryProvider;

  /**
   * Holds a provider of RequestSender despite the diagnostic repository name;
   * injectRoktDiagnosticRepository stores that sender on the instance.
   */
  private final Provider<RequestSender> roktDiagnosticRepositoryProvider;

  private final Provider<TimingsRepository> timingsRepositoryProvider;

  /**
   * Two fields share Provider<CoroutineDispatcher>, this one and ioDispatcherProvider; swapping
   * them in the constructor, create or injectMembers compiles without error, so their positions
   * must stay matched.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<FeatureFlags> roktSdkConfigProvider;

  /**
   * Though it has no Provider suffix, this is still a Provider of DeviceConfigurationProvider, and
   * injectMembers calls get on it before assigning.
   */
  private final Provider<DeviceConfigurationProvider> deviceConfigurationProvider;

  private final Provider<DomainMapper> domainMapperProvider;

  public RoktInternalImplementation_MembersInjector(
      Provider<CoroutineScope> roktCoroutineApplicationScopeProvider,
      Provider<Repository> roktLayoutRepositoryProvider,
      Provider<InitRequestHandler> initRequestHandlerProvider,
      Provider<ActivityLifeCycleObserver> activityLifeCycleObserverProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<DataSource> roktEventRepositoryProvider,
      Provider<RequestSender> roktDiagnosticRepositoryProvider,
      Provider<TimingsRepository> timingsRepositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FeatureFlags> roktSdkConfigProvider,
      Provider<DeviceConfigurationProvider> deviceConfigurationProvider,
      Provider<DomainMapper> domainMapperProvider) {
    // Only stores references; no provider is resolved while the injector is being built.
    this.roktCoroutineApplicationScopeProvider = roktCoroutineApplicationScopeProvider;
    this.roktLayoutRepositoryProvider = roktLayoutRepositoryProvider;
    this.initRequestHandlerProvider = initRequestHandlerProvider;
    this.activityLifeCycleObserverProvider = activityLifeCycleObserverProvider;
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.roktEventRepositoryProvider = roktEventRepositoryProvider;
    this.roktDiagnosticRepositoryProvider = roktDiagnosticRepositoryProvider;
    this.timingsRepositoryProvider = timingsRepositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
    this.deviceConfigurationProvider = deviceConfigurationProvider;
    this.domainMapperProvider = domainMapperProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers see injectMembers and
   * not the concrete class.
   */
  public static MembersInjector<RoktInternalImplementation> create(
      Provider<CoroutineScope> roktCoroutineApplicationScopeProvider,
      Provider<Repository> roktLayoutRepositoryProvider,
      Provider<InitRequestHandler> initRequestHandlerProvider,
      Provider<ActivityLifeCycleObserver> activityLifeCycleObserverProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<DataSource> roktEventRepositoryProvider,
      Provider<RequestSender> roktDiagnosticRepositoryProvider,
      Provider<TimingsRepository> timingsRepositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FeatureFlags> roktSdkConfigProvider,
      Provider<DeviceConfigurationProvider> deviceConfigurationProvider,
      Provider<DomainMapper> domainMapperProvider) {
    return new RoktInternalImplementation_MembersInjector(roktCoroutineApplicationScopeProvider, roktLayoutRepositoryProvider, initRequestHandlerProvider, activityLifeCycleObserverProvider, applicationStateRepositoryProvider, roktEventRepositoryProvider, roktDiagnosticRepositoryProvider, timingsRepositoryProvider, mainDispatcherProvider, ioDispatcherProvider, roktSdkConfigProvider, deviceConfigurationProvider, domainMapperProvider      );
  }

  /**
   * Resolves each provider exactly once per call and assigns in a fixed sequence, coroutine scope
   * first and domain mapper last. The instance is partly filled while this runs: if a provider
   * throws, the fields set earlier keep their new values and the later ones stay as they were.
   * Calling it twice replaces every field with freshly resolved values, which differ from the
   * first only if the providers hand out new objects.
   */
  @Override
  public void injectMembers(RoktInternalImplementation instance) {
    injectRoktCoroutineApplicationScope(instance, roktCoroutineApplicationScopeProvider.get());
    injectRoktLayoutRepository(instance, roktLayoutRepositoryProvider.get());
    injectInitRequestHandler(instance, initRequestHandlerProvider.get());
    injectActivityLifeCycleObserver(instance, activityLifeCycleObserverProvider.get());
    injectApplicationStateRepository(instance, applicationStateRepositoryProvider.get());
    injectRoktEventRepository(instance, roktEventRepositoryProvider.get());
    injectRoktDiagnosticRepository(instance, roktDiagnosticRepositoryProvider.get());
    injectTimingsRepository(instance, timingsRepositoryProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectRoktSdkConfig(instance, roktSdkConfigProvider.get());
    injectDeviceConfigurationProvider(instance, deviceConfigurationProvider.get());
    injectDomainMapper(instance, domainMapperProvider.get());
  }

  /**
   * Writes straight to the field with no null check, so a null argument leaves the field null;
   * injectMembers passes whatever the provider returned.
   */
  public static void injectActivityLifeCycleObserver(RoktInternalImplementation instance,
      ActivityLifeCycleObserver activityLifeCycleObserver) {
    instance.activityLifeCycleObserver = activityLifeCycleObserver;
  }

  public static void injectApplicationStateRepository(RoktInternalImplementation instance,
      ApplicationStateRepository applicationStateRepository) {
    instance.applicationStateRepository = applicationStateRepository;
  }

  public static void injectDeviceConfigurationProvider(RoktInternalImplementation instance,
      DeviceConfigurationProvider deviceConfigurationProvider) {
    instance.deviceConfigurationProvider = deviceConfigurationProvider;
  }

  public static void injectDomainMapper(RoktInternalImplementation instance,
      DomainMapper domainMapper) {
    instance.domainMapper = domainMapper;
  }

  public static void injectInitRequestHandler(RoktInternalImplementation instance,
      InitRequestHandler initRequestHandler) {
    instance.initRequestHandler = initRequestHandler;
  }

  public static void injectIoDispatcher(RoktInternalImplementation instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  /**
   * injectIoDispatcher takes the same type, so calling the wrong one of the pair compiles but
   * stores the dispatcher in the other field.
   */
  public static void injectMainDispatcher(RoktInternalImplementation instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  public static void injectRoktCoroutineApplicationScope(RoktInternalImplementation instance,
      CoroutineScope roktCoroutineApplicationScope) {
    instance.roktCoroutineApplicationScope = roktCoroutineApplicationScope;
  }

  /**
   * Stores a RequestSender in the field named roktDiagnosticRepository; the method name follows
   * the field, not the type.
   */
  public static void injectRoktDiagnosticRepository(RoktInternalImplementation instance,
      RequestSender roktDiagnosticRepository) {
    instance.roktDiagnosticRepository = roktDiagnosticRepository;
  }

  /**
   * Stores the DataSource obtained from roktEventRepositoryProvider, so the field on the instance
   * must accept a DataSource.
   */
  public static void injectRoktEventRepository(RoktInternalImplementation instance,
      DataSource roktEventRepository) {
    instance.roktEventRepository = roktEventRepository;
  }

  public static void injectRoktLayoutRepository(RoktInternalImplementation instance,
      Repository roktLayoutRepository) {
    instance.roktLayoutRepository = roktLayoutRepository;
  }

  /**
   * Stores the FeatureFlags object in the roktSdkConfig field, the same name and type that
   * FontManager and InitRequestHandler receive through their factories.
   */
  public static void injectRoktSdkConfig(RoktInternalImplementation instance,
      FeatureFlags roktSdkConfig) {
    instance.roktSdkConfig = roktSdkConfig;
  }

  /**
   * Although it comes last among these setters, injectMembers calls it eighth; the order of these
   * static methods has no effect on injection order.
   */
  public static void injectTimingsRepository(RoktInternalImplementation instance,
      TimingsRepository timingsRepository) {
    instance.timingsRepository = timingsRepository;
  }
}
