/*
 * Fills the injected fields of a NativeUIFragment that was created elsewhere. injectMembers takes
 * one value from each of the six providers. It passes the first five to the static setters of the
 * fragment's ancestors: ViewModelFragment_MembersInjector gets the view-model factory and Android
 * injector, and BaseFragment_MembersInjector gets the coroutine context, logger and data store. It
 * then assigns the layout customization declared on NativeUIFragment itself. The ancestors' fields
 * are set first, and the fragment's own field last.
 */
package com.garsatia.feature.presentation;

import androidx.lifecycle.ViewModelProvider;

import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.feature.compose.ViewModelFragment_MembersInjector;
import com.garsatia.feature.presentation.baseui.BaseFragment_MembersInjector;
import com.garsatia.feature.presentation.customization.LayoutCustomization;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class NativeUIFragment_MembersInjector implements MembersInjector<NativeUIFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<LogWrapperContract> loggerProvider;

  public final Provider<DataStoreManagerContract> dataStoreManagerProvider;

  public final Provider<LayoutCustomization> customizationManagerProvider;

  /**
   * Each provider has a distinct type argument, so passing arguments in the wrong positions fails
   * to compile rather than crossing dependencies.
   */
  public NativeUIFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider, Provider<LogWrapperContract> loggerProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider,
      Provider<LayoutCustomization> customizationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.loggerProvider = loggerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.customizationManagerProvider = customizationManagerProvider;
  }

  public static MembersInjector<NativeUIFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider, Provider<LogWrapperContract> loggerProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider,
      Provider<LayoutCustomization> customizationManagerProvider) {
    return new NativeUIFragment_MembersInjector(viewModelFactoryProvider, androidInjectorProvider, coroutineContextProvider, loggerProvider, dataStoreManagerProvider, customizationManagerProvider);
  }

  /**
   * Every field is assigned directly, so this must run before the fragment reads any of them;
   * until then they hold their defaults.
   */
  @Override
  public void injectMembers(NativeUIFragment instance) {
    ViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ViewModelFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Goes through the base-fragment setter rather than assigning here, so the field layout of
    // BaseFragment stays defined in one place.
    BaseFragment_MembersInjector.injectCoroutineContextProvider(instance, coroutineContextProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseFragment_MembersInjector.injectDataStoreManager(instance, dataStoreManagerProvider.get());
    // This is the only member declared on NativeUIFragment itself; the five before it belong to
    // its ancestors.
    injectCustomizationManager(instance, customizationManagerProvider.get());
  }

  /**
   * Static and public, so it can be used without an injector instance. It stores whatever it is
   * given, including null, because there is no check. Direct assignment requires the field to be
   * visible from this package.
   */
  public static void injectCustomizationManager(NativeUIFragment instance,
      LayoutCustomization customizationManager) {
    instance.customizationManager = customizationManager;
  }
}
