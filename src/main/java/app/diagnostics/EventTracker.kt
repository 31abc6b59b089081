/*
 * Implements RoktSignalViewedRepository through an injected constructor that keeps eventRepository
 * as a property, while ioDispatcher is a plain construction-time parameter.
 */
package app.diagnostics

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import data.api.DataSource
import data.api.RoktSignalViewedRepository

internal class EventTracker @Inject internal constructor(
    ioDispatcher: CoroutineDispatcher,
    private val eventRepository: DataSource,
) : RoktSignalViewedRepository {

    init {
        // allocated but not retained
        Mutex()
        mutableSetOf<Any>()
    }
}
