/*
 * component returns an EventRepository whose attach sets up a ThreeDS2Service. attach first copies
 * the shared parts held by the other modules' holders onto the service. It then builds the
 * network, cipher and event objects, and finally the transactions manager from them. The order
 * matters: later steps read back service fields set earlier, such as preferences and
 * coroutineContextProvider. attach also sets the static challenge repository on
 * AbstractChallengeActivity, so each call replaces it for every challenge screen.
 */
package utils

import android.content.Context
import app.events.MobileEventsManager
import app.root.RootCheckerNative
import base.AbstractChallengeActivity
import challenge.ChallengeFlow
import com.garsatia.core.transaction.TransactionsManager
import com.garsatia.core.transaction.model.repositories.ChallengeRepository
import com.garsatia.core.transaction.model.repositories.remote.ChallengeFlowClient
import com.garsatia.sharedtemp.model.CustomEncoderDecoder
import com.garsatia.threeDS2.main.common.di.modules.CommonModule
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManager
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumbersGenerator
import com.garsatia.threeDS2Service.ThreeDS2Service
import defaults.DefaultsHolder
import deviceinfo.DeviceInfoHolder
import diagnostics.EventRepository
import jose.jwe.JoseCipherImpl
import logging.Logger
import logging.Logger2
import network.api.MobileEventRepository
import prefs.PreferenceHolder
import sdk.datastore.ChallengeDataStore
import sdk.request.ThreeDsEventsHolder
import timings.TimingHolder
import valdabex.CardSchemeRepository
import valdabex.SdkVersionMetadataStorage

/**
 * Builds the SDK service's component: the logger, plus what the other modules set by
 * initializeComponents provide, and the mobile events and transactions managers on them.
 */
class LoggerModule(val context: Context) {

    /**
     * Each call returns a new object with no state of its own; all the work happens when attach is
     * called.
     */
    fun component(): EventRepository = object : EventRepository {
        override fun attach(service: ThreeDS2Service) {
            service.logger = Logger2
            service.coroutineContextProvider = TimingHolder.instance.get().coroutineContextProvider
            service.intentManager = DefaultsHolder.instance.get().cacheStore
            service.preferences = PreferenceHolder.instance.get().keyValueStore
            service.deviceInfoManager = DeviceInfoHolder.instance.get().deviceInfoProvider
            // Adapts the Logger interface the storage classes take by forwarding to Logger2.
            val logger = object : Logger {
                override fun e(tag: String, message: String) { Logger2.e(tag, message) }
                override fun log(tag: String, message: String) { Logger2.log(tag, message) }
            }
            val common = CommonModule()
            val network = NetworkModule()
            val logWrapper = common.provideLogWrapper()
            // One HTTP client backs both Retrofit instances, the plain one and the JOSE one.
            val http = network.providesKotlinOkHttpClient(null, null, network.providesHandshakeInterceptor(), logWrapper,
                common.provideTimeOutCoroutineWrapper(logWrapper, common.providesContextCoroutineProvider()))
            val json = network.providesKotlinRetrofit(http)
            val codec = CustomEncoderDecoder()
            val cipher = JoseCipherImpl(codec, RandomNumbersGenerator())
            // The key-value store just set from the preferences module, now handed to both
            // metadata stores.
            val preferences = service.preferences
            // One events manager is shared by the service, both metadata stores and the
            // transactions manager.
            val events = MobileEventsManager(Logger2, ThreeDsEventsHolder(MobileEventRepository(json)),
                service.coroutineContextProvider, RootCheckerNative())
            service.mobileEventsManager = events
            // The same client serves the challenge screens' repository and the challenge flow, so
            // both use the same Retrofit instances.
            val client = ChallengeFlowClient(json, network.providesKotlinRetrofitJose(http), logWrapper)
            AbstractChallengeActivity.challenges = ChallengeRepository(logWrapper, client)
            // One JoseCipherImpl fills two parameters here and is also used by ChallengeFlow.
            service.transactionsManager = TransactionsManager(Logger2, cipher, cipher,
                ChallengeFlow(Logger2, cipher, codec, service.coroutineContextProvider, client),
                service.coroutineContextProvider, codec, service.intentManager,
                ChallengeDataStore(logger, codec,
                    KeyStoreManager(logWrapper, com.garsatia.threeDS2.main.common.utils.root.RootCheckerNative(logWrapper), RandomNumbersGenerator())),
                CardSchemeRepository(logger, codec, preferences, events),
                SdkVersionMetadataStorage(logger, codec, preferences, RootCheckerNative(), events), events)
        }
    }
}
