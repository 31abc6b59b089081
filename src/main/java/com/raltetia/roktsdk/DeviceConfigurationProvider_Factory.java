/*
 * Supplies DeviceConfigurationProvider instances, each built around an ApplicationStateRepository
 * pulled from the injected provider when get runs.
 */
package com.raltetia.roktsdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConfigurationProvider_Factory implements Factory<DeviceConfigurationProvider> {
  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  public DeviceConfigurationProvider_Factory(
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider) {
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
  }

  @Override
  public DeviceConfigurationProvider get() {
    return newInstance(applicationStateRepositoryProvider.get());
  }

  public static DeviceConfigurationProvider_Factory create(
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider) {
    return new DeviceConfigurationProvider_Factory(applicationStateRepositoryProvider);
  }

  /**
   * Builds the object directly from an already resolved repository without touching any provider,
   * so get and any hand-written caller must supply the dependency themselves.
   */
  public static DeviceConfigurationProvider newInstance(
      ApplicationStateRepository applicationStateRepository) {
    return new DeviceConfigurationProvider(applicationStateRepository);
  }
}
