/*
 * Populates the injected fields of an existing BaseFragment. injectMembers takes one value from
 * each of five providers. It passes the view-model factory and Android injector to
 * ViewModelFragment_MembersInjector, then assigns coroutine context, logger and data store through
 * this class's static setters. NativeUIFragment_MembersInjector calls these same three setters, so
 * a change to a setter here also changes how that fragment is filled.
 */
package com.garsatia.feature.presentation.baseui;

import androidx.lifecycle.ViewModelProvider;

import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.feature.compose.ViewModelFragment_MembersInjector;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<LogWrapperContract> loggerProvider;

  public final Provider<DataStoreManagerContract> dataStoreManagerProvider;

  /**
   * Parameter order is positional and matches create() below; the distinct provider types keep a
   * misordered call from compiling.
   */
  public BaseFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider, Provider<LogWrapperContract> loggerProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.loggerProvider = loggerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider, Provider<LogWrapperContract> loggerProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider) {
    return new BaseFragment_MembersInjector(viewModelFactoryProvider, androidInjectorProvider, coroutineContextProvider, loggerProvider, dataStoreManagerProvider);
  }

  /**
   * Fields are set in a fixed order, ancestors' members first. Calling it again overwrites every
   * field with new provider results.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    ViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ViewModelFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCoroutineContextProvider(instance, coroutineContextProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  /**
   * The BaseCoroutineContext value lands in the field named coroutineContextProvider; the setter
   * keeps that field name, and NativeUIFragment_MembersInjector calls it by this name.
   */
  public static void injectCoroutineContextProvider(BaseFragment instance,
      BaseCoroutineContext coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  /**
   * Plain assignment with no null check; the logger field must be visible from this package.
   */
  public static void injectLogger(BaseFragment instance, LogWrapperContract logger) {
    instance.logger = logger;
  }

  /**
   * Also called by NativeUIFragment_MembersInjector, so any behaviour added here applies to that
   * fragment as well.
   */
  public static void injectDataStoreManager(BaseFragment instance,
      DataStoreManagerContract dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }
}
