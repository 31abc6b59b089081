/*
 * Produces an ErrorsHandlerContract from CoreModule. On every get() it resolves the log wrapper
 * provider and passes the value to the static providesErrorHandler.
 */
package com.garsatia.core.di;

import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesErrorHandlerFactory implements Provider<ErrorsHandlerContract> {
  public final CoreModule coreModule;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CoreModule_ProvidesErrorHandlerFactory(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.coreModule = coreModule;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public ErrorsHandlerContract get() {
    // Each get() does a new log wrapper lookup and a new module call; nothing is kept between
    // calls.
    return providesErrorHandler(coreModule, logWrapperProvider.get());
  }

  public static CoreModule_ProvidesErrorHandlerFactory create(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CoreModule_ProvidesErrorHandlerFactory(coreModule, logWrapperProvider);
  }

  public static ErrorsHandlerContract providesErrorHandler(CoreModule instance,
      LogWrapperContract logWrapper) {
    // A null return from the module is turned into a NullPointerException carrying the message
    // shown, rather than being passed on.
    return Objects.requireNonNull(instance.providesErrorHandler(logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
