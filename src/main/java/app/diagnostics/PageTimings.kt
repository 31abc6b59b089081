/*
 * Records millisecond timestamps from the TimeProvider as each load phase starts and ends, along
 * with page and placement ids. Every setter writes one shared mutable field. postTimings reads all
 * of them at once and sends a single TimingsRequest through the network data source on the IO
 * dispatcher. resetPageTimings clears the per-page timings between pages, but it keeps the init
 * times and the ids.
 */
package app.diagnostics

import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import data.api.TimingsRepository
import io.FeatureFlags
import javax.inject.Inject
import common.TimeProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import network.model.timings.TimingMetrics
import network.model.timings.TimingsRequest

/**
 * Collects client timestamps from listener callbacks and posts them in one request when
 * postTimings runs with the timings flag on.
 */
internal class PageTimings @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: FeatureFlags
) : TimingsRepository {
    /**
     * These stay null until setPageProperties (first three) or setPlacementIdAndName (last two)
     * sets them; null ids are posted as they are.
     */
    private var experienceId: String? = null
    private var pageId: String? = null
    private var pageInstanceId: String? = null
    private var placementId: String? = null
    private var placementName: String? = null

    /**
     * initStart and initEnd are not touched by resetPageTimings, so they carry over into later
     * posts. Like the other Long fields, they are posted as 0 if their setter never ran.
     */
    private var initStart: Long = 0
    private var initEnd: Long = 0
    /**
     * Nullable, unlike the Long fields, so an unset value is left out of the request rather than
     * sent as 0.
     */
    private var pageInit: Long? = null

    private var selectionStart: Long = 0
    private var selectionEnd: Long = 0

    private var experiencesRequestStart: Long = 0
    private var experiencesRequestEnd: Long = 0

    /**
     * Stays null until setPlacementInteractiveTime runs. While null, the placementInteractive
     * metric is omitted.
     */
    private var placementInteractive: Long? = null

    override fun setPlacementIdAndName(id: String, name: String) {
        placementId = id
        placementName = name
    }

    override fun setInitStartTime() {
        initStart = timeProvider.currentTimeMillis()
    }

    override fun setExperiencesRequestEndTime() {
        experiencesRequestEnd = timeProvider.currentTimeMillis()
    }

    override fun setPageProperties(sessionId: String?, pageId: String?, pageInstanceGuid: String?) {
        experienceId = sessionId
        this.pageId = pageId
        pageInstanceId = pageInstanceGuid
    }

    override fun setSelectionStartTime() {
        selectionStart = timeProvider.currentTimeMillis()
    }

    override fun setPageInitTime(time: Long) {
        // Kept only if positive and not after selectionStart. Before setSelectionStartTime,
        // selectionStart is 0, so 1..0 is empty and nothing is kept. With selectionStart 1000, 900
        // is kept and 1200 is ignored.
        if (time in 1..selectionStart) pageInit = time
    }

    override fun setExperiencesRequestStartTime() {
        experiencesRequestStart = timeProvider.currentTimeMillis()
    }

    /**
     * Only per-page timings are cleared. initStart, initEnd and all five ids keep their values for
     * the next postTimings.
     */
    override fun resetPageTimings() {
        pageInit = null

        selectionStart = 0
        selectionEnd = 0

        experiencesRequestStart = 0
        experiencesRequestEnd = 0

        placementInteractive = null
    }

    override fun setInitEndTime() {
        initEnd = timeProvider.currentTimeMillis()
    }

    override fun setSelectionEndTime() {
        selectionEnd = timeProvider.currentTimeMillis()
    }

    override fun setPlacementInteractiveTime() {
        placementInteractive = timeProvider.currentTimeMillis()
    }

    /**
     * When the flag is off, nothing is built or sent and no field changes. The request is sent on
     * ioDispatcher.
     */
    override suspend fun postTimings(): Unit = withContext(ioDispatcher) {
        if (roktSdkConfig.isEnabled("mobile-sdk-use-timings-api")) {
            // A new formatter is built on every call, so no formatter instance is shared between
            // calls.
            val roktDateFormat: DateFormat =
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.ENGLISH
                )
            // Formatting in UTC makes the literal 'Z' suffix in the pattern match the printed
            // time.
            roktDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // The request timestamp is the wall-clock time of posting from Date(), not a value
            // from timeProvider.
            val formattedDate: String = roktDateFormat.format(Date())

            // Metrics are added in a fixed order, init, pageInit, selection, experiences request,
            // then placementInteractive. The two nullable ones appear only when set.
            val timings =
                buildList {
                    add(TimingMetrics("initStart", initStart))
                    add(TimingMetrics("initEnd", initEnd))

                    pageInit?.let {
                        add(TimingMetrics("pageInit", it))
                    }

                    add(TimingMetrics("selectionStart", selectionStart))
                    add(TimingMetrics("selectionEnd", selectionEnd))

                    add(TimingMetrics("experiencesRequestStart", experiencesRequestStart))
                    add(TimingMetrics("experiencesRequestEnd", experiencesRequestEnd))

                    placementInteractive?.let {
                        add(TimingMetrics("placementInteractive", it))
                    }
                }

            val timingsRequest =
                TimingsRequest(
                    timestamp = formattedDate,
                    placementId = placementId,
                    viewName = placementName,
                    timings = timings
                )
            // orEmpty sends "" in place of a null session, page or page instance id. placementId
            // and viewName are passed to TimingsRequest as they are, null included.
            datasource.postTimings(
                timingsRequest = timingsRequest,
                sessionId = experienceId.orEmpty(),
                pageId = pageId.orEmpty(),
                pageInstanceGuid = pageInstanceId.orEmpty()
            )
        }
    }
}
