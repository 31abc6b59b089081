package utils

import android.content.Context
import com.garsatia.threeDS2Service.ThreeDS2Service
import defaults.DefaultsHolder
import deviceinfo.DeviceInfoHolder
import diagnostics.EventRepository
import logging.Logger2
import prefs.PreferenceHolder
import timings.TimingHolder

/**
 * Builds the SDK service's component: the logger, plus what the other modules set by
 * initializeComponents provide.
 */
class LoggerModule(val context: Context) {

    fun component(): EventRepository = object : EventRepository {
        override fun attach(service: ThreeDS2Service) {
            service.logger = Logger2
            service.coroutineContextProvider = TimingHolder.instance.get().coroutineContextProvider
            service.intentManager = DefaultsHolder.instance.get().cacheStore
            service.preferences = PreferenceHolder.instance.get().keyValueStore
            service.deviceInfoManager = DeviceInfoHolder.instance.get().deviceInfoProvider
        }
    }
}
