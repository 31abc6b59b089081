/*
 * Builds ActivityLifeCycleObserver instances for the dependency graph, each one from an
 * ApplicationStateRepository taken from the stored provider when get runs.
 */
package com.raltetia.roktsdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLifeCycleObserver_Factory implements Factory<ActivityLifeCycleObserver> {
  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  public ActivityLifeCycleObserver_Factory(
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider) {
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
  }

  /**
   * Asks the provider for a repository on every call and hands it to newInstance, so whether
   * observers share one repository depends on what that provider returns.
   */
  @Override
  public ActivityLifeCycleObserver get() {
    return newInstance(applicationStateRepositoryProvider.get());
  }

  public static ActivityLifeCycleObserver_Factory create(
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider) {
    return new ActivityLifeCycleObserver_Factory(applicationStateRepositoryProvider);
  }

  public static ActivityLifeCycleObserver newInstance(
      ApplicationStateRepository applicationStateRepository) {
    return new ActivityLifeCycleObserver(applicationStateRepository);
  }
}
