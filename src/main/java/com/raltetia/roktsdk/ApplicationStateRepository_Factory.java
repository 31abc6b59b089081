/*
 * Supplies ApplicationStateRepository instances built from a map of RoktEventListener values keyed
 * by String, resolved lazily through a provider.
 */
package com.raltetia.roktsdk;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ApplicationStateRepository_Factory implements Factory<ApplicationStateRepository> {
  private final Provider<Map<String, RoktEventListener>> roktEventListenersProvider;

  public ApplicationStateRepository_Factory(
      Provider<Map<String, RoktEventListener>> roktEventListenersProvider) {
    this.roktEventListenersProvider = roktEventListenersProvider;
  }

  /**
   * Resolves the listener map anew on each call and passes on whatever map object the provider
   * returns, so this factory adds no copying or scoping of its own.
   */
  @Override
  public ApplicationStateRepository get() {
    return newInstance(roktEventListenersProvider.get());
  }

  public static ApplicationStateRepository_Factory create(
      Provider<Map<String, RoktEventListener>> roktEventListenersProvider) {
    return new ApplicationStateRepository_Factory(roktEventListenersProvider);
  }

  public static ApplicationStateRepository newInstance(
      Map<String, RoktEventListener> roktEventListeners) {
    return new ApplicationStateRepository(roktEventListeners);
  }
}
