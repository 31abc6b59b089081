/*
 * Builds RoktViewModel instances that need one runtime argument, a SavedStateHandle, alongside
 * thirteen graph dependencies. Unlike the other factories here, it implements no Factory interface
 * because get takes that handle as a parameter. RoktViewModel_Factory_Impl wraps it to expose
 * create(SavedStateHandle). get resolves all thirteen providers and appends the handle last, and
 * newInstance forwards the fourteen values positionally to the RoktViewModel constructor.
 */
package com.raltetia.roktsdk;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import data.api.RequestSender;
import data.api.DataSource;
import data.api.Repository;
import data.api.TimingsRepository;

import kotlinx.coroutines.CoroutineDispatcher;

import io.FeatureFlags;

import font.FontFamilyStore;

public final class RoktViewModel_Factory {
  private final Provider<Repository> roktLayoutRepositoryProvider;

  private final Provider<DataSource> eventRepositoryProvider;

  private final Provider<RequestSender> roktDiagnosticRepositoryProvider;

  private final Provider<TimingsRepository> timingsRepositoryProvider;

  private final Provider<FeatureFlags> roktSdkConfigProvider;

  private final Provider<DeviceConfigurationProvider> deviceConfigurationProvider;

  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  private final Provider<PartnerDataInfo> partnerInfoProvider;

  /**
   * Supplies the plugin id as a plain String resolved on every get call, so each view model
   * receives whatever value the provider returns at that moment.
   */
  private final Provider<String> pluginIdProvider;

  private final Provider<FontFamilyStore> fontFamilyStoreProvider;

  /**
   * Supplies the nested Rokt.RoktEventCallback type; the callback is resolved per view model, not
   * captured when this factory is created.
   */
  private final Provider<Rokt.RoktEventCallback> roktEventCallbackProvider;

  /**
   * Brings in an ExecuteLifeCycleObserver, a type that ExecuteLifeCycleObserver_Factory can build
   * from five further dependencies, including two Lifecycle objects.
   */
  private final Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RoktViewModel_Factory(Provider<Repository> roktLayoutRepositoryProvider,
      Provider<DataSource> eventRepositoryProvider,
      Provider<RequestSender> roktDiagnosticRepositoryProvider,
      Provider<TimingsRepository> timingsRepositoryProvider,
      Provider<FeatureFlags> roktSdkConfigProvider,
      Provider<DeviceConfigurationProvider> deviceConfigurationProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<PartnerDataInfo> partnerInfoProvider, Provider<String> pluginIdProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<Rokt.RoktEventCallback> roktEventCallbackProvider,
      Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.roktLayoutRepositoryProvider = roktLayoutRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.roktDiagnosticRepositoryProvider = roktDiagnosticRepositoryProvider;
    this.timingsRepositoryProvider = timingsRepositoryProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
    this.deviceConfigurationProvider = deviceConfigurationProvider;
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.partnerInfoProvider = partnerInfoProvider;
    this.pluginIdProvider = pluginIdProvider;
    this.fontFamilyStoreProvider = fontFamilyStoreProvider;
    this.roktEventCallbackProvider = roktEventCallbackProvider;
    this.executeLifeCycleObserverProvider = executeLifeCycleObserverProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Each call resolves every provider afresh and builds a new view model, passing the
   * savedStateHandle through untouched as the final argument. The caller must supply the handle
   * for each view model, which is why this cannot be a plain provider. For example, two calls with
   * different handles give two view models, and these still share one repository object if its
   * provider returns a shared instance.
   */
  public RoktViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(roktLayoutRepositoryProvider.get(), eventRepositoryProvider.get(), roktDiagnosticRepositoryProvider.get(), timingsRepositoryProvider.get(), roktSdkConfigProvider.get(), deviceConfigurationProvider.get(), applicationStateRepositoryProvider.get(), partnerInfoProvider.get(), pluginIdProvider.get(), fontFamilyStoreProvider.get(), roktEventCallbackProvider.get(), executeLifeCycleObserverProvider.get(), ioDispatcherProvider.get(), savedStateHandle);
  }

  /**
   * Only stores the thirteen providers; no SavedStateHandle is taken here, because it arrives
   * later through get for each view model.
   */
  public static RoktViewModel_Factory create(Provider<Repository> roktLayoutRepositoryProvider,
      Provider<DataSource> eventRepositoryProvider,
      Provider<RequestSender> roktDiagnosticRepositoryProvider,
      Provider<TimingsRepository> timingsRepositoryProvider,
      Provider<FeatureFlags> roktSdkConfigProvider,
      Provider<DeviceConfigurationProvider> deviceConfigurationProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<PartnerDataInfo> partnerInfoProvider, Provider<String> pluginIdProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<Rokt.RoktEventCallback> roktEventCallbackProvider,
      Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RoktViewModel_Factory(roktLayoutRepositoryProvider, eventRepositoryProvider, roktDiagnosticRepositoryProvider, timingsRepositoryProvider, roktSdkConfigProvider, deviceConfigurationProvider, applicationStateRepositoryProvider, partnerInfoProvider, pluginIdProvider, fontFamilyStoreProvider, roktEventCallbackProvider, executeLifeCycleObserverProvider, ioDispatcherProvider      );
  }

  /**
   * Takes all fourteen values already resolved, so tests can construct a view model with fakes and
   * a hand-made SavedStateHandle; each parameter type appears once, leaving no same-typed pair to
   * swap by mistake.
   */
  public static RoktViewModel newInstance(Repository roktLayoutRepository,
      DataSource eventRepository, RequestSender roktDiagnosticRepository,
      TimingsRepository timingsRepository, FeatureFlags roktSdkConfig,
      DeviceConfigurationProvider deviceConfigurationProvider,
      ApplicationStateRepository applicationStateRepository, PartnerDataInfo partnerInfo,
      String pluginId, FontFamilyStore fontFamilyStore,
      Rokt.RoktEventCallback roktEventCallback, ExecuteLifeCycleObserver executeLifeCycleObserver,
      CoroutineDispatcher ioDispatcher, SavedStateHandle savedStateHandle) {
    return new RoktViewModel(roktLayoutRepository, eventRepository, roktDiagnosticRepository, timingsRepository, roktSdkConfig, deviceConfigurationProvider, applicationStateRepository, partnerInfo, pluginId, fontFamilyStore, roktEventCallback, executeLifeCycleObserver, ioDispatcher, savedStateHandle);
  }
}
