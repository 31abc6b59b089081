/*
 * Implements RoktSignalTimeOnSiteRepository through an injected constructor that keeps
 * coroutineScope, eventRepository and lifeCycleObserver as private properties, while ioDispatcher
 * and roktSdkConfig are plain parameters usable only during construction.
 */
package app.diagnostics

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import data.api.DataSource
import data.api.RoktSignalTimeOnSiteRepository
import io.FeatureFlags
import common.FontLifecycleObserver

internal class EventCoordinator @Inject internal constructor(
    private val coroutineScope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
    private val eventRepository: DataSource,
    private val lifeCycleObserver: FontLifecycleObserver,
    roktSdkConfig: FeatureFlags,
) :
    RoktSignalTimeOnSiteRepository {

    init {
        // allocated but not retained
        ConcurrentHashMap<String, Any>()
        ConcurrentHashMap<String, Any>()
        ConcurrentHashMap<String, Any>()
        ConcurrentHashMap<String, Any>()
        Mutex()
    }
}
