/*
 * Builds AssetsFilesLoader instances for dependency injection. Unlike the factories that take an
 * ApplicationProvider, this one takes the Application itself, so the loader receives the context
 * directly. Each get call resolves the Application and logger providers and passes them to
 * newInstance. The static create wraps providers in a factory, and newInstance constructs from
 * resolved values.
 */
package com.garsatia.threeDS2.main.common.utils.files;

import android.app.Application;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class AssetsFilesLoader_Factory implements Provider<AssetsFilesLoader> {
  public final Provider<Application> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public AssetsFilesLoader_Factory(Provider<Application> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public AssetsFilesLoader get() {
    return newInstance(applicationProvider.get(), logWrapperProvider.get());
  }

  public static AssetsFilesLoader_Factory create(Provider<Application> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new AssetsFilesLoader_Factory(applicationProvider, logWrapperProvider);
  }

  public static AssetsFilesLoader newInstance(Application application,
      LogWrapperContract logWrapper) {
    return new AssetsFilesLoader(application, logWrapper);
  }
}
