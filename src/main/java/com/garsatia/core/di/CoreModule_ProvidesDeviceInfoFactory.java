/*
 * Turns ten dependency providers and a CoreModule reference into DeviceInfoProvider objects for
 * the injection graph. The constructor or the static create method stores the providers, and get()
 * resolves each one and passes the values to the static providesDeviceInfo. That method delegates
 * to the module and rejects a null result. The static method can also be called directly with
 * values already resolved, skipping the providers. Its SecurityCheckContract and
 * PermissionsManagerContract inputs are the same types that the security and permissions factories
 * in this package return.
 */
package com.garsatia.core.di;

import android.content.SharedPreferences;

import com.garsatia.core.deviceinfo.DeviceInfoProvider;
import com.garsatia.core.security.SecurityCheckContract;
import com.garsatia.core.utils.permissions.PermissionsManagerContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies a DeviceInfoProvider by passing ten resolved dependencies to
 * CoreModule.providesDeviceInfo. Nothing is cached here. Each get() asks every provider again and
 * calls the module method again, so any reuse of instances must come from the providers or from
 * CoreModule.
 */
public final class CoreModule_ProvidesDeviceInfoFactory implements Provider<DeviceInfoProvider> {
  /**
   * The module whose providesDeviceInfo builds the object. It is not null-checked here, so a null
   * module only fails inside providesDeviceInfo when it is dereferenced, with a
   * NullPointerException.
   */
  public final CoreModule coreModule;

  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<AdIdContract> adIdProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<LocationsContract> locationsProvider;

  public final Provider<SecurityCheckContract> securityCheckProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<ConnectivityManagerContract> connectivityManagerProvider;

  public final Provider<PermissionsManagerContract> permissionsManagerProvider;

  /**
   * Stores each argument as given, with no null checks. A null provider is only noticed when get()
   * dereferences it.
   */
  public CoreModule_ProvidesDeviceInfoFactory(CoreModule coreModule,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider, Provider<AdIdContract> adIdProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<LocationsContract> locationsProvider,
      Provider<SecurityCheckContract> securityCheckProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<ConnectivityManagerContract> connectivityManagerProvider,
      Provider<PermissionsManagerContract> permissionsManagerProvider) {
    this.coreModule = coreModule;
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.adIdProvider = adIdProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.locationsProvider = locationsProvider;
    this.securityCheckProvider = securityCheckProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public DeviceInfoProvider get() {
    // Java evaluates arguments left to right, so the providers are resolved in the order listed.
    // If one throws, the later ones are never asked and the module method is not reached. This
    // order must match the parameter list of providesDeviceInfo position for position.
    return providesDeviceInfo(coreModule, applicationProvider.get(), logWrapperProvider.get(), adIdProvider.get(), encoderDecoderProvider.get(), locationsProvider.get(), securityCheckProvider.get(), sharedPreferencesProvider.get(), coroutineContextProvider.get(), connectivityManagerProvider.get(), permissionsManagerProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameter order. It does nothing beyond
   * calling new.
   */
  public static CoreModule_ProvidesDeviceInfoFactory create(CoreModule coreModule,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider, Provider<AdIdContract> adIdProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<LocationsContract> locationsProvider,
      Provider<SecurityCheckContract> securityCheckProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<ConnectivityManagerContract> connectivityManagerProvider,
      Provider<PermissionsManagerContract> permissionsManagerProvider) {
    return new CoreModule_ProvidesDeviceInfoFactory(coreModule, applicationProvider, logWrapperProvider, adIdProvider, encoderDecoderProvider, locationsProvider, securityCheckProvider, sharedPreferencesProvider, coroutineContextProvider, connectivityManagerProvider, permissionsManagerProvider);
  }

  public static DeviceInfoProvider providesDeviceInfo(CoreModule instance,
      ApplicationProvider applicationProvider, LogWrapperContract loggingWrapper,
      AdIdContract adId, EncoderDecoderContract encoderDecoder,
      LocationsContract locations, SecurityCheckContract securityCheck,
      SharedPreferences sharedPreferences, BaseCoroutineContext backgroundContext,
      ConnectivityManagerContract connectivityManager,
      PermissionsManagerContract permissionsManager) {
    // Forwards the ten values unchanged and in the same order. If the module returns null, it
    // throws NullPointerException with the given message, so get() never hands out null.
    return Objects.requireNonNull(instance.providesDeviceInfo(applicationProvider, loggingWrapper, adId, encoderDecoder, locations, securityCheck, sharedPreferences, backgroundContext, connectivityManager, permissionsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
