/*
 * Builds DeviceinfoManager instances from ten providers, one for each constructor dependency:
 * application access, logging, advertising id, encoding, locations, security checks, shared
 * preferences, a coroutine context, connectivity and permissions. create wraps the providers in a
 * factory. get pulls a value from every provider and passes them to newInstance, which calls the
 * constructor directly. The factory stores no manager, so each get call constructs a new
 * DeviceinfoManager.
 */
package com.garsatia.core.deviceinfo;

import android.content.SharedPreferences;

import com.garsatia.core.security.SecurityCheckContract;
import com.garsatia.core.utils.permissions.PermissionsManagerContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class DeviceinfoManager_Factory implements Provider<DeviceinfoManager> {
  /**
   * The fields hold providers rather than values, so each dependency is resolved when get runs,
   * not when the factory is built.
   */
  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<AdIdContract> adIdProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<LocationsContract> locationsProvider;

  public final Provider<SecurityCheckContract> securityCheckProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<ConnectivityManagerContract> connectivityManagerProvider;

  public final Provider<PermissionsManagerContract> permissionsManagerProvider;

  /**
   * The providers are stored unchanged. All ten dependency types are distinct, so passing
   * arguments in the wrong order here or in create fails to compile instead of silently miswiring.
   */
  public DeviceinfoManager_Factory(Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider, Provider<AdIdContract> adIdProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<LocationsContract> locationsProvider,
      Provider<SecurityCheckContract> securityCheckProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<ConnectivityManagerContract> connectivityManagerProvider,
      Provider<PermissionsManagerContract> permissionsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.adIdProvider = adIdProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.locationsProvider = locationsProvider;
    this.securityCheckProvider = securityCheckProvider;
    this.preferencesProvider = preferencesProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public DeviceinfoManager get() {
    // Every call reads all ten providers in field order and builds a fresh manager; nothing is
    // cached between calls. If any provider throws, construction stops before the constructor
    // runs.
    return newInstance(applicationProvider.get(), logWrapperProvider.get(), adIdProvider.get(), encoderDecoderProvider.get(), locationsProvider.get(), securityCheckProvider.get(), preferencesProvider.get(), coroutineContextProvider.get(), connectivityManagerProvider.get(), permissionsManagerProvider.get());
  }

  /**
   * Static alias for the constructor, so the factory can be built without naming it with new.
   */
  public static DeviceinfoManager_Factory create(
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider, Provider<AdIdContract> adIdProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<LocationsContract> locationsProvider,
      Provider<SecurityCheckContract> securityCheckProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<ConnectivityManagerContract> connectivityManagerProvider,
      Provider<PermissionsManagerContract> permissionsManagerProvider) {
    return new DeviceinfoManager_Factory(applicationProvider, logWrapperProvider, adIdProvider, encoderDecoderProvider, locationsProvider, securityCheckProvider, preferencesProvider, coroutineContextProvider, connectivityManagerProvider, permissionsManagerProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the manager and skip the
   * providers; get also routes through here. The argument order mirrors DeviceinfoManager's
   * constructor.
   */
  public static DeviceinfoManager newInstance(ApplicationProvider applicationProvider,
      LogWrapperContract logWrapper, AdIdContract adIdProvider,
      EncoderDecoderContract encoderDecoder, LocationsContract locationsProvider,
      SecurityCheckContract securityCheck, SharedPreferences preferences,
      BaseCoroutineContext coroutineContext, ConnectivityManagerContract connectivityManager,
      PermissionsManagerContract permissionsManager) {
    return new DeviceinfoManager(applicationProvider, logWrapper, adIdProvider, encoderDecoder, locationsProvider, securityCheck, preferences, coroutineContext, connectivityManager, permissionsManager);
  }
}
