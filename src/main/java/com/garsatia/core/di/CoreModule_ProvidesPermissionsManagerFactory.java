/*
 * Supplies PermissionsManagerContract instances from CoreModule with no dependencies of its own,
 * so get() only forwards the stored module. The result type is the one the device-info factory
 * consumes.
 */
package com.garsatia.core.di;

import com.garsatia.core.utils.permissions.PermissionsManagerContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesPermissionsManagerFactory implements Provider<PermissionsManagerContract> {
  public final CoreModule coreModule;

  public CoreModule_ProvidesPermissionsManagerFactory(CoreModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public PermissionsManagerContract get() {
    return providesPermissionsManager(coreModule);
  }

  public static CoreModule_ProvidesPermissionsManagerFactory create(CoreModule coreModule) {
    return new CoreModule_ProvidesPermissionsManagerFactory(coreModule);
  }

  public static PermissionsManagerContract providesPermissionsManager(CoreModule instance) {
    // The only check is on the result: a null return throws NullPointerException with the given
    // message instead of reaching callers.
    return Objects.requireNonNull(instance.providesPermissionsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
