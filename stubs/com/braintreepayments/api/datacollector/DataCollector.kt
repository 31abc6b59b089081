// Stand-in for the Braintree Android SDK v5 data collector (com.braintreepayments.api:data-collector, not served by Maven Central): called members only.
package com.braintreepayments.api.datacollector

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.UUID

/** A device-data request; hasUserLocationConsent says whether location may be part of it. */
class DataCollectorRequest(val hasUserLocationConsent: Boolean)

sealed class DataCollectorResult {
    class Success internal constructor(val deviceData: String) : DataCollectorResult()
    class Failure internal constructor(val error: Exception) : DataCollectorResult() {
        override fun toString() = "Failure(${error.message})"
    }
}

fun interface DataCollectorCallback {
    fun onDataCollectorResult(result: DataCollectorResult)
}

/**
 * Collects the device data sent along with a PayPal payment: a JSON object with a fresh correlation
 * id, given to the callback on the main thread. No fraud-data service is told of it here.
 */
class DataCollector(context: Context, private val authorization: String) {
    fun collectDeviceData(context: Context, request: DataCollectorRequest, callback: DataCollectorCallback) {
        val result = if (authorization.isEmpty()) {
            DataCollectorResult.Failure(IllegalArgumentException("Tokenization Key or client token was invalid."))
        } else {
            val correlationId = UUID.randomUUID().toString().replace("-", "")
            DataCollectorResult.Success(JSONObject().put("correlation_id", correlationId).toString())
        }
        Handler(Looper.getMainLooper()).post { callback.onDataCollectorResult(result) }
    }
}
