/*
 * Turns submitted events into requests, batches them through a shared flow and posts only those
 * whose hashes are not already in a local sent set. submit builds a request and emits it. A
 * collector launched at construction receives chunks, drops repeats, posts the rest and records
 * their hashes. loadItems posts already mapped core events the same way. After each successful
 * post the whole hash set goes to the layout repository, and failures are logged rather than
 * thrown.
 */
package app.diagnostics

import app.challenge.collectChunked
import events.CoreEvent
import com.raltetia.network.RoktNetworkDataSource
import diagnostics.DiagnosticEventType
import data.events.EventAttribute
import data.events.EventBatch
import data.events.EventRequest
import io.ExperiencesViewState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import common.StringUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import data.api.DataSource
import data.api.DomainMapper
import data.api.Repository
import data.api.RequestSender

internal class EventReporter @Inject constructor(
    roktCoroutineApplicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val roktDiagnosticRepository: RequestSender,
    private val roktLayoutRepository: Repository,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
) : DataSource {

    private inner class EventCollector : FlowCollector<List<EventRequest>> {

        override suspend fun emit(value: List<EventRequest>) {
            // de-dupe
            val unique = value.distinct()
            // Requests that are already known are dropped by content hash, which ignores the
            // random instance GUID, so a resubmitted event is not posted twice.
            val newEvents = unique.filter {
                !sentEventHashes.contains(EventHashing.hashEvent(it))
            }
            // An empty chunk, or one with only repeats, makes no network call.
            if (newEvents.isEmpty()) return

            withContext(ioDispatcher) {
                try {
                    val mapped = newEvents.map {
                        domainMapper.toCoreEvent(it)
                    }
                    // The expiry is extended only while the session is still live; an expired
                    // session is not renewed here.
                    if (System.currentTimeMillis() < sessionStore.expiresAt) {
                        sessionStore.refreshExpiry()
                    }
                    // A missing token is sent as an empty string.
                    datasource.postEvents(ArrayList(mapped), sessionStore.token.orEmpty())
                    // Hashes are recorded only after postEvents returns without throwing, so
                    // events from a failed post are not marked as sent.
                    sentEventHashes.addAll(newEvents.map { EventHashing.hashEvent(it) })
                    roktLayoutRepository.process(ExperiencesViewState(sentEventHashes))
                } catch (throwable: kotlin.Throwable) {
                    // The error is swallowed after logging, so collection keeps running for later
                    // chunks.
                    roktDiagnosticRepository.log(
                        event = DiagnosticEventType.EVENT,
                        message = StringUtils.describeError(throwable),
                        source = newEvents.firstOrNull()?.eventType,
                    )
                }
            }
        }
    }

    /**
     * With no replay or extra buffer, emit suspends until the collector takes each value.
     */
    private val eventFlow = MutableSharedFlow<EventRequest>()

    /**
     * Holds hashes from both posting paths and from clearKeys, in insertion order.
     */
    private val sentEventHashes = LinkedHashSet<String>()

    init {
        // Collection starts as soon as the object is built and lives as long as the application
        // scope.
        roktCoroutineApplicationScope.launch(ioDispatcher) {
            eventFlow
                .collectChunked()
                .collect(EventCollector())
        }
    }

    /**
     * Unlike the collector, this path does not call distinct and runs in the caller's context.
     */
    override suspend fun loadItems(items: List<CoreEvent>) {
        try {
            val newEvents = items.filterNot {
                sentEventHashes.contains(EventHashing.hashCoreEvent(it))
            }
            if (newEvents.isEmpty()) return
            if (System.currentTimeMillis() < sessionStore.expiresAt) {
                sessionStore.refreshExpiry()
            }
            datasource.postEvents(ArrayList(newEvents), sessionStore.token.orEmpty())
            sentEventHashes.addAll(newEvents.map { EventHashing.hashCoreEvent(it) })
            roktLayoutRepository.process(ExperiencesViewState(sentEventHashes))
        } catch (throwable: kotlin.Throwable) {
            roktDiagnosticRepository.log(
                event = DiagnosticEventType.EVENT,
                message = StringUtils.describeError(throwable),
                source = items.firstOrNull()?.eventType,
            )
        }
    }

    override suspend fun submit(
        experienceId: EventBatch,
        eventType: String,
        partnerMetaData: String,
        accountId: String,
        rawTimeStamp: Long?,
        mParentFrameId: String,
        extraAttributes: List<EventAttribute>,
        tags: List<EventAttribute>,
    ) {
        // Build Instance guid
        val instanceGUID = UUID.randomUUID().toString()

        // Build attributes list
        val captureMethod = EventAttribute("captureMethod", "ClientProvided")
        // The literal 'Z' plus the UTC zone give ISO-8601 text, for example timestamp 0 becomes
        // 1970-01-01T00:00:00.000Z.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // With a null timestamp, the current time is used.
        val rawDate = rawTimeStamp?.let { Date(it) } ?: Date()
        val clientTimeStamp = EventAttribute(
            "clientTimeStamp",
            dateFormat.format(rawDate),
        )
        // The two built attributes always come before the caller's extras.
        val attributes = listOf(captureMethod, clientTimeStamp) + extraAttributes

        val eventRequest = EventRequest(
            eventType = eventType,
            experienceId = experienceId,
            partnerMetaData = partnerMetaData,
            accountId = accountId,
            mParentFrameId = mParentFrameId,
            instanceGUID = instanceGUID,
            tags = tags,
            attributes = attributes,
        )
        eventFlow.emit(eventRequest)
    }

    /**
     * Incoming hashes are merged into the set and never replace it, so those events count as
     * already sent from then on.
     */
    override fun clearKeys(sentEventHashes: Set<String>) {
        this.sentEventHashes.addAll(sentEventHashes)
    }
}
