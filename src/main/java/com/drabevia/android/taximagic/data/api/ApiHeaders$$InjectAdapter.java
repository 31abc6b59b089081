/*
 * Supplies ApiHeaders to the injector: the constructor registers its provide key and members key
 * as a singleton binding, and get calls the no-argument constructor directly.
 */
package com.drabevia.android.taximagic.data.api;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ApiHeaders$$InjectAdapter extends Binding<ApiHeaders> implements Provider<ApiHeaders> {
  public ApiHeaders$$InjectAdapter() {
    super("com.drabevia.android.taximagic.data.api.ApiHeaders", "members/com.drabevia.android.taximagic.data.api.ApiHeaders", true, com.drabevia.android.taximagic.data.api.ApiHeaders.class);
  }

  /**
   * Builds a new instance on each call; the true flag passed to super is what keeps the graph to
   * one.
   */
  @Override public com.drabevia.android.taximagic.data.api.ApiHeaders get() {
    return new com.drabevia.android.taximagic.data.api.ApiHeaders();
  }
}
