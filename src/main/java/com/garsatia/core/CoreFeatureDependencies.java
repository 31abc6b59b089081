/*
 * Lists what a host must supply before the core feature can be built: logging, root checks, key
 * storage, timers, connectivity, intents, asset and key loading, preferences, location, encoding,
 * networking, encryption and coroutine contexts. It extends BaseFeatureDependencies for the module
 * injector. Two getters return RetrofitContract and two return EncryptionContract, and @Named
 * qualifiers tell each pair apart.
 */
package com.garsatia.core;

import android.content.SharedPreferences;

import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract;
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract;
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;
import com.garsatia.threeDS2.main.module_injector.BaseFeatureDependencies;

import javax.inject.Named;

/**
 * Aggregate public interface for dependencies required to construct core feature.
 */
public interface CoreFeatureDependencies extends BaseFeatureDependencies {
  // region features dependencies
  //utils components
  LogWrapperContract getLogger();
  /**
   * A native root checker and a plain one are both required, as separate contracts.
   */
  RootCheckerNativeContract getRootCheckerNative();
  RootCheckerContract getRootChecker();
  KeyStoreManagerContract getKeyStoreManager();
  TimeoutCoroutineWrapperContract getTimer();
  AdIdContract getAdIdManager();
  ConnectivityManagerContract getConnectivityManager();
  ApplicationProvider getAppProvider();
  IntentManagerContract getIntentManager();
  KeysLoaderContract getKeysLoader();
  AssetsFilesLoaderContract getAssetsFilesLoader();
  /**
   * Preferences come in as the plain Android SharedPreferences type, with no contract wrapper.
   */
  SharedPreferences getPreferences();
  LocationsContract getLocationsManager();
  EncoderDecoderContract getEncoderDecoder();
  @Named("jose retrofit")
  RetrofitContract getJoseRetrofit();
  @Named("json retrofit")
  RetrofitContract getJsonRetrofit();
  /**
   * "ec encryption" and "rsa encryption" tell the two EncryptionContract instances apart, and each
   * must match its binding's qualifier exactly.
   */
  @Named("ec encryption")
  EncryptionContract getEcEncryption();
  @Named("rsa encryption")
  EncryptionContract getRsaEncryption();
  BaseCoroutineContext getCoroutineContextProvider();
  // endregion
}
