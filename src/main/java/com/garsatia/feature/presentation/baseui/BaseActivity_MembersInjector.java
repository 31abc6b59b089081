/*
 * Populates the injected fields of an existing BaseActivity. injectMembers takes one value from
 * each of six providers. It passes the Android injector and view-model factory to
 * ViewModelActivity_MembersInjector setters, then assigns logger, coroutine context, layout
 * customization and data store through the four static setters here. The setters are public and
 * static, so callers can set a single field without holding providers, in the same way
 * BaseFragment's and BaseViewModel's setters are reused by other injectors.
 */
package com.garsatia.feature.presentation.baseui;

import androidx.lifecycle.ViewModelProvider;

import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.feature.compose.ViewModelActivity_MembersInjector;
import com.garsatia.feature.presentation.customization.LayoutCustomization;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<LogWrapperContract> loggerProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<LayoutCustomization> customizationManagerProvider;

  public final Provider<DataStoreManagerContract> dataStoreManagerProvider;

  /**
   * The parameter order differs from the fragment injectors, which put the view-model factory
   * first. Because each provider type is distinct, a swapped argument is a compile error.
   */
  public BaseActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LogWrapperContract> loggerProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<LayoutCustomization> customizationManagerProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.customizationManagerProvider = customizationManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LogWrapperContract> loggerProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<LayoutCustomization> customizationManagerProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider) {
    return new BaseActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, loggerProvider, coroutineContextProvider, customizationManagerProvider, dataStoreManagerProvider);
  }

  /**
   * Each call asks every provider once. It overwrites all six fields, so a repeated call replaces
   * earlier values with whatever the providers return now.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    // Members declared on the ViewModelActivity level are set first, then those declared on
    // BaseActivity.
    ViewModelActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectCoroutineContext(instance, coroutineContextProvider.get());
    injectCustomizationManager(instance, customizationManagerProvider.get());
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  /**
   * Assigns directly without a null check; the field must be reachable from this package.
   */
  public static void injectLogger(BaseActivity instance, LogWrapperContract logger) {
    instance.logger = logger;
  }

  /**
   * Stores the value in the activity's coroutineContext field; nothing here checks or changes it.
   */
  public static void injectCoroutineContext(BaseActivity instance,
      BaseCoroutineContext coroutineContext) {
    instance.coroutineContext = coroutineContext;
  }

  /**
   * Same direct assignment; a null argument leaves the activity with a null customization manager.
   */
  public static void injectCustomizationManager(BaseActivity instance,
      LayoutCustomization customizationManager) {
    instance.customizationManager = customizationManager;
  }

  /**
   * Last field set by injectMembers, so code that runs after injection sees all four BaseActivity
   * fields assigned.
   */
  public static void injectDataStoreManager(BaseActivity instance,
      DataStoreManagerContract dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }
}
