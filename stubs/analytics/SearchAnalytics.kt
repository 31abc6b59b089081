// Stand-in for the Mapbox Search SDK analytics (not served by Maven Central), under the names the code uses: called members only.
package analytics

import com.mapbox.common.EventsService
import com.mapbox.common.location.LocationProvider
import com.mapbox.search.internal.bindgen.SearchEngine

/** Turns analytics events into the JSON the events service takes. */
class EventsJsonParser

/** Builds search analytics events, each with its own id and the time it was made. */
class SearchEventsFactory(
    private val uuidProvider: () -> String,
    private val coreEngine: SearchEngine,
    private val jsonParser: EventsJsonParser,
    private val formattedTimeProvider: () -> String,
)

/** Sends search analytics events through the events service (which sends nothing here). */
class SearchAnalyticsService(
    private val eventsService: EventsService,
    private val jsonParser: EventsJsonParser,
    private val eventsFactory: SearchEventsFactory,
    private val locationProvider: LocationProvider?,
)
