/*
 * Lists the shared services a feature exposes to others, each as a getter. They cover coroutine
 * context and timeouts, logging, lifecycle observation, state storage, asset and key loading,
 * location, connectivity, root checks, intents, random numbers, advertising id, key store,
 * preferences and two Retrofit clients. DaggerCommonComponent's implementation overrides every
 * getter. All of its getters return one cached instance per component, except the two Retrofit
 * getters, which call a module method on each call.
 */
package com.garsatia.threeDS2.main.common;

import android.content.SharedPreferences;

import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract;
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract;
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract;
import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.LifeCycleObserverContract;
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract;
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorageContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI;

import javax.inject.Named;

public interface CommonFeatureApi extends BaseFeatureAPI {

    BaseCoroutineContext getCoroutineContext();

    LifeCycleObserverContract getLifeCycleObserver();

    LogWrapperContract getLogger();

    TimeoutCoroutineWrapperContract getTimer();

    StateStorageContract getState();

    KeysLoaderContract getKeysLoader();

    AssetsFilesLoaderContract getAssetsFilesLoader();

    LocationsContract getLocationsManager();

    ConnectivityManagerContract getConnectivityManager();

    RootCheckerContract getRootChecker();

    RootCheckerNativeContract getRootCheckerNative();

    IntentManagerContract getIntentManager();

    RandomNumberGeneratorContract getRandomNumbersGenerator();

    AdIdContract getAdIdManager();

    KeyStoreManagerContract getKeyStoreManager();

    /**
     * In the component this is backed by the provider built from the encrypted shared preferences
     * module factory, cached once per component.
     */
    SharedPreferences getPreferences();

    @Named("json retrofit")
    RetrofitContract getJsonRetrofit();

    @Named("jose retrofit")
    RetrofitContract getJoseRetrofit();
}
