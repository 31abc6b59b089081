/*
 * Adapts RoktViewModel_Factory to the RoktViewModel.Factory interface by turning
 * create(SavedStateHandle) into a call to the delegate's get.
 */
package com.raltetia.roktsdk;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RoktViewModel_Factory_Impl implements RoktViewModel.Factory {
  private final RoktViewModel_Factory delegateFactory;

  public RoktViewModel_Factory_Impl(RoktViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoktViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * Wraps the adapter in an InstanceFactory, a provider that hands back this same adapter object
   * on every get.
   */
  public static Provider<RoktViewModel.Factory> create(RoktViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RoktViewModel_Factory_Impl(delegateFactory));
  }
}
