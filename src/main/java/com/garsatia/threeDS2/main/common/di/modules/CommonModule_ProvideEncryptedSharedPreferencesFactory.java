/*
 * Hands out the SharedPreferences returned by CommonModule.provideEncryptedSharedPreferences,
 * passing it the Application taken from the stored provider at call time.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideEncryptedSharedPreferencesFactory implements Provider<SharedPreferences> {
  public final CommonModule module;

  public final Provider<Application> applicationProvider;

  public CommonModule_ProvideEncryptedSharedPreferencesFactory(CommonModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched on each call, and the module method is called again each time.
    // Whether one preferences instance is reused depends on the module or the caller.
    return provideEncryptedSharedPreferences(module, applicationProvider.get());
  }

  public static CommonModule_ProvideEncryptedSharedPreferencesFactory create(CommonModule module,
      Provider<Application> applicationProvider) {
    return new CommonModule_ProvideEncryptedSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideEncryptedSharedPreferences(CommonModule instance,
      Application application) {
    // A null from the module throws a NullPointerException here, before it can reach code that
    // reads preferences.
    return Objects.requireNonNull(instance.provideEncryptedSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
