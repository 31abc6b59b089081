/*
 * Queues ad events in a local database and later sends them to the report service as one batch.
 * saveEvent writes one row per event. flushEvents reads the stored rows, turns them into report
 * objects with current device details and decoded metadata, and posts them. It deletes the rows on
 * success or on an HTTP error. A single mutex is shared by both methods, so no event can be saved
 * between a flush reading the rows and removing them.
 */
package ad.remote

import android.os.Build
import com.quarera.ad.data.AdDescription
import com.quarera.ad.data.AdEvent
import com.quarera.ad.db.EventDatabase
import com.quarera.ad.db.EventEntity
import com.quarera.ad.network.dto.DeviceDto
import com.quarera.ad.network.dto.ReportEventDto
import adsdk.AdSdkLogger
import ad.common.ReportListener
import device.DeviceInfo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import ad.sdk.AdSdk

class EventRepository(
    private val eventDatabase: EventDatabase = EventDatabase.getInstance(AdSdk.applicationContext)
) : EventReporter {

    /**
     * Each dependency is resolved from AdSdk on first access and then kept, so later changes to
     * those AdSdk fields are not seen by this instance.
     */
    private val reportService = lazy(NetworkRepositorySupplier)

    private val deviceInfoProvider = lazy(DeviceInfoSupplier)
    private val lazyLogger = lazy(ServiceSupplier)
    /**
     * This always resolves to null, so the onEventsChanged calls below do nothing.
     */
    private val reportListener = lazy(NullSupplier)

    /**
     * The JSON adapter is built once, on first use, and shared by saving and flushing.
     */
    private val metadataAdapter = lazy(MetadataAdapterSupplier)

    private val mutex = Mutex()

    /**
     * The cast throws if the provider is null or not a DeviceInfo; only flushEvents reads this, so
     * saving never depends on it.
     */
    private val deviceInfo: DeviceInfo
        get() = deviceInfoProvider.value as DeviceInfo

    /**
     * A null logger turns every log call into a no-op.
     */
    private val logger: AdSdkLogger?
        get() = lazyLogger.value as AdSdkLogger?

    override suspend fun flushEvents() {
        mutex.withLock {
            logger?.log("Flush events")
            // The events read here are all sent together in one request.
            val events = eventDatabase.eventsDao().getEvents()
            // With nothing to send, it returns without calling the service or the listener.
            if (events.isEmpty()) {
                logger?.log("No new events found")
                return
            }
            val reportList = ArrayList<ReportEventDto>(events.size)
            for (event in events) {
                // Device fields are read at flush time, so reports carry current device data, not
                // data from when the event was saved; metadata JSON that decodes to null becomes
                // an empty map.
                reportList.add(
                    ReportEventDto(
                        adId = event.adId,
                        event = event.event,
                        campaignId = event.campaignId,
                        timestamp = event.timestamp,
                        device = DeviceDto(
                            os = deviceInfo.os(),
                            osVersion = deviceInfo.osVersion(),
                            deviceId = deviceInfo.deviceId(),
                            manufacturer = Build.MANUFACTURER,
                            model = Build.MODEL,
                            appVersion = deviceInfo.appVersion()
                        ),
                        metadata = metadataAdapter.value.fromJson(event.metadataJson) ?: emptyMap()
                    )
                )
            }
            // There are three outcomes. Success removes the rows. An HttpException, meaning the
            // server answered with an error status, also removes them, so a rejected batch is not
            // sent again. Any other exception keeps them for the next flush. Example: 3 stored
            // events and a 500 reply leave 0 rows.
            try {
                logger?.log("Events to be reported: ${reportList.size}")
                (reportService.value as EventReportService).reportEvents(reportList)
                logger?.log("Events has been successfully reported. Remove events from db")
                eventDatabase.eventsDao().removeEvents(events)
                (reportListener.value as ReportListener?)?.onEventsChanged(reportList.size)
            } catch (httpError: HttpException) {
                logger?.log("Http error while reporting events, ${httpError.code()}. Remove events from db")
                eventDatabase.eventsDao().removeEvents(events)
                (reportListener.value as ReportListener?)?.onEventsChanged(0)
            } catch (ex: Exception) {
                logger?.log("Error while reporting events: $ex. Keep events in db")
                (reportListener.value as ReportListener?)?.onEventsChanged(0)
            }
        }
    }

    /**
     * Waits for any running flush to finish, then stores one event with the current time in
     * milliseconds, the lowercased event name and its metadata encoded as JSON.
     */
    override suspend fun saveEvent(ad: AdDescription, event: AdEvent, metadata: Map<String, String>) {
        mutex.withLock {
            logger?.log("New event has been saved. Ad: $ad, event: $event")
            eventDatabase.eventsDao().saveEvent(
                EventEntity(
                    adId = ad.id,
                    event = event.name.lowercase(),
                    campaignId = ad.campaignId,
                    timestamp = System.currentTimeMillis(),
                    metadataJson = metadataAdapter.value.toJson(metadata)
                )
            )
        }
    }

}
