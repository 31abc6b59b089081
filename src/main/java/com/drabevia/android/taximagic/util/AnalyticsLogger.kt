package com.drabevia.android.taximagic.util

/**
 * Category/action analytics events of the screens and jobs. Each event goes to NewRelic through
 * NewRelicRecorder under the action's name, with the category, the value or label, and the traffic
 * source set by setSource. Parameters given to addParams ride along with the next sendEvent.
 */
object AnalyticsLogger {

    private val pendingParams = HashMap<String, Any>()
    private var source: String? = null

    private fun record(category: String, action: String, key: String, value: Any?) {
        val params = HashMap<String, Any>()
        params["category"] = category
        params[key] = value ?: "null"
        source?.let { params["source"] = it }
        NewRelicRecorder.trackEvent(action, params)
    }

    fun logEvent(category: String, action: String, value: Any?) = record(category, action, "value", value)

    fun logValue(category: String, action: String, value: Float) = record(category, action, "value", value)

    fun logValueEvent(category: String, action: String, value: Float) = record(category, action, "value", value)

    fun logLabelEvent(category: String, action: String, label: String?) = record(category, action, "label", label)

    fun logError(category: String, action: String, message: String?) = record(category, action, "error", message)

    fun trackEvent(category: String, action: String, value: Any?) = record(category, action, "value", value)

    fun trackMetric(category: String, action: String, value: Float) = record(category, action, "value", value)

    fun trackError(category: String, action: String, message: String?) = record(category, action, "error", message)

    fun logRideEvent(state: String) = record("activeRides", "ride_$state", "value", 1f)

    fun logMapLoaded() = record("lifecycle", "mapLoaded", "value", 1f)

    fun logLocationChanged() = record("lifecycle", "locationChanged", "value", 1f)

    fun logHomeRefresh() = record("lifecycle", "homeRefresh", "value", 1f)

    fun logServerError() = record("lifecycle", "serverError", "value", 1f)

    /** Null values are left out. */
    fun addParams(params: Map<String, Any?>) {
        for ((key, value) in params) {
            if (value != null) {
                pendingParams[key] = value
            }
        }
    }

    /** Sends name with params and the pending parameters, which are then cleared. */
    fun sendEvent(name: String, params: Map<String, Any?>) {
        addParams(params)
        val all = HashMap<String, Any>(pendingParams)
        pendingParams.clear()
        source?.let { all["source"] = it }
        NewRelicRecorder.trackEvent(name, all)
    }

    /** Null clears the source. */
    fun setSource(source: String?) {
        this.source = source
    }

    /** Retries the events NewRelic did not take yet. */
    fun flush() = NewRelicRecorder.flushPendingEvents()

    fun reset() {
        pendingParams.clear()
        source = null
    }
}
