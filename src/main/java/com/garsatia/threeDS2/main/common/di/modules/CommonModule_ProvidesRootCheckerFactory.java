/*
 * Builds a RootCheckerContract from four collaborators held as providers: a log wrapper, an
 * ApplicationProvider, an intent manager and a native root checker. get() resolves all four and
 * hands them to the static providesRootChecker, which delegates to CommonModule and rejects a null
 * result. The native root checker is the same type the key store manager factory consumes. The
 * intent manager is the type the intent manager factory returns.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvidesRootCheckerFactory implements Provider<RootCheckerContract> {
  public final CommonModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<IntentManagerContract> intentManagerProvider;

  public final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

  public CommonModule_ProvidesRootCheckerFactory(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApplicationProvider> applicationProvider,
      Provider<IntentManagerContract> intentManagerProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.applicationProvider = applicationProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.rootCheckerNativeProvider = rootCheckerNativeProvider;
  }

  @Override
  public RootCheckerContract get() {
    // Evaluation runs left to right: log wrapper, application, intent manager, then native
    // checker. An exception from one provider leaves the later ones unresolved, and the order must
    // keep matching the static method's parameters.
    return providesRootChecker(module, logWrapperProvider.get(), applicationProvider.get(), intentManagerProvider.get(), rootCheckerNativeProvider.get());
  }

  public static CommonModule_ProvidesRootCheckerFactory create(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApplicationProvider> applicationProvider,
      Provider<IntentManagerContract> intentManagerProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
    return new CommonModule_ProvidesRootCheckerFactory(module, logWrapperProvider, applicationProvider, intentManagerProvider, rootCheckerNativeProvider);
  }

  public static RootCheckerContract providesRootChecker(CommonModule instance,
      LogWrapperContract logWrapper, ApplicationProvider applicationProvider,
      IntentManagerContract intentManager, RootCheckerNativeContract rootCheckerNative) {
    // A null checker from the module is turned into a NullPointerException with this message.
    return Objects.requireNonNull(instance.providesRootChecker(logWrapper, applicationProvider, intentManager, rootCheckerNative), "Cannot return null from a non-@Nullable @Provides method");
  }
}
