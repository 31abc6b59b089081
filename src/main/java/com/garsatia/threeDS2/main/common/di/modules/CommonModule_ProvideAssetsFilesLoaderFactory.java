/*
 * Produces an AssetsFilesLoaderContract by taking the Android Application and a log wrapper from
 * the two stored providers and passing them to CommonModule.provideAssetsFilesLoader. create() and
 * the constructor are two equivalent ways to build the factory. The static method runs the same
 * construction without any Provider.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import android.app.Application;

import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideAssetsFilesLoaderFactory implements Provider<AssetsFilesLoaderContract> {
  public final CommonModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CommonModule_ProvideAssetsFilesLoaderFactory(CommonModule module,
      Provider<Application> applicationProvider, Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public AssetsFilesLoaderContract get() {
    // Each get() asks both providers again, the application first, so the factory keeps no
    // instance between calls.
    return provideAssetsFilesLoader(module, applicationProvider.get(), logWrapperProvider.get());
  }

  public static CommonModule_ProvideAssetsFilesLoaderFactory create(CommonModule module,
      Provider<Application> applicationProvider, Provider<LogWrapperContract> logWrapperProvider) {
    return new CommonModule_ProvideAssetsFilesLoaderFactory(module, applicationProvider, logWrapperProvider);
  }

  public static AssetsFilesLoaderContract provideAssetsFilesLoader(CommonModule instance,
      Application application, LogWrapperContract logWrapper) {
    // Fails fast with a NullPointerException if the module method returns null, rather than
    // passing null on to callers.
    return Objects.requireNonNull(instance.provideAssetsFilesLoader(application, logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
